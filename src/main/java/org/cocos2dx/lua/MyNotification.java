/*
 * Schedules local notifications: a Message is stored in an Intent for push_service, and that
 * PendingIntent is registered with AlarmManager to fire once or every day. init must run first,
 * because SendNotification uses the stored activity for its context and system services.
 * mIsVisible is a plain flag that other code sets and reads through setIsVisible and getIsVisible.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyNotification extends Activity{
	public final static String SER_KEY = "org.cocos2dx.lua.Message";
	
	private static Cocos2dxActivity instance = null;  
	private static boolean mIsVisible = false;//是否在前台  
	
	
	public static void init(Cocos2dxActivity context) {
		instance = context;
	}
	public static boolean getIsVisible() {
		return mIsVisible;
	}
	
	public static void setIsVisible(boolean isVisible) {
		mIsVisible = isVisible;
	}
	
	/*
		time:时间 1970年到现在的秒
		requestCode:PendingIntent 的请求编号
		repeat:0 只提醒一次，否则每天重复
		*/
	public static void SendNotification(String title, String text,
			int time,int requestCode,int repeat)
	{
		System.out.println("SendNotification开始----------------");
		System.out.println(title);
		System.out.println(text);
		System.out.println(time);
		System.out.println(requestCode);
		System.out.println(repeat);
		System.out.println("SendNotification结束----------------");
		//creating a message object
		Message message = new Message(title, text, time, requestCode, repeat);
		
		Intent intent = new Intent(instance.getApplicationContext(),push_service.class);
	    //putting the message to the intent 向intent添加数据
		Bundle bundle = new Bundle();    
		bundle.putSerializable(SER_KEY, message);    
		intent.putExtras(bundle);    
	    
	    //in case there are multiple notifications. 
	    //you should keep the id different. 
	    PendingIntent pendingIntent = PendingIntent.getService(instance, requestCode, intent,
	    		PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	    
	    AlarmManager alarmManager = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
	    
	    if (repeat == 0) {
	    	// time is in seconds and is widened to long by 1000L before multiplying, so large
	    	// values do not overflow int; for example, 100 becomes 100000 ms. A time already in
	    	// the past schedules nothing, for daily repeats as well.
	    	if (System.currentTimeMillis() < time * 1000L) {
				alarmManager.set(AlarmManager.RTC_WAKEUP, time * 1000L, pendingIntent);
			}
		}else{
			if (System.currentTimeMillis() < time * 1000L) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time * 1000L, AlarmManager.INTERVAL_DAY, pendingIntent);
			}
			
		}
	}
	
	
}
