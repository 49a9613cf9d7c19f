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
		parm1:时间 1970年到现在的秒
		parm4:PendingIntent 的请求编号
		parm5:0 只提醒一次，否则每天重复
		*/
	public static void SendNotification(String parm2, String parm3,
			int parm1,int parm4,int parm5)
	{
		System.out.println("SendNotification开始----------------");
		System.out.println(parm2);
		System.out.println(parm3);
		System.out.println(parm1);
		System.out.println(parm4);
		System.out.println(parm5);
		System.out.println("SendNotification结束----------------");
		//creating a message object
		Message message = new Message(parm2, parm3, parm1, parm4, parm5);
		
		Intent  intentfor = new  Intent (instance.getApplicationContext(),push_service.class); ;
	    //putting the message to the intent 向intent添加数据
		Bundle bundle = new Bundle();    
		bundle.putSerializable(SER_KEY, message);    
		intentfor.putExtras(bundle);    
	    
	    //in case there are multiple notifications. 
	    //you should keep the id different. 
	    PendingIntent pendingIntent = PendingIntent.getService(instance, parm4, intentfor,
	    		PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	    
	    AlarmManager alarmManager = (AlarmManager) instance.getSystemService(Context.ALARM_SERVICE);
	    
	    if (parm5 == 0) {
	    	if (System.currentTimeMillis() < parm1 * 1000L) {
				alarmManager.set(AlarmManager.RTC_WAKEUP, parm1 * 1000L, pendingIntent);
			}
		}else{
			if (System.currentTimeMillis() < parm1 * 1000L) {
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, parm1 * 1000L, 24*60*60*1000, pendingIntent);
			}
			
		}
	}
	
	
}
