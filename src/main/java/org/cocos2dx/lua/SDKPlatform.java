/*
 * Holds the activity for the U8SDK integration and bridges to native code. The lifecycle hooks are
 * mostly empty, while onDestroy and sendLuaEvent pass named events to nativeSendLuaEvent.
 * getCurrChannel, exit and generatePaySign ask the U8SDK singletons for the channel, the exit
 * feature and the app key. init must run before getContext returns a non-null activity.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.RSAUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SDKPlatform {
	public static Activity m_activity = null;  
	public static String TAG = "SDKPlatform";
	
	public static void init(Activity activity) {   
		m_activity = activity;
	}
	
    public static Activity getContext(){  
        return m_activity;  
    }  
    
    public static void onStop() {
    }
    
    public static void onNewIntent(Intent intent) {

	}
    
    public static void onRestart() {
    	
	}
    
    public static void onPause() {
	}
    
    public static void onResume() {
    	
	}
    
    public static void onDestroy() {
    	Log.d(TAG, "app on destroy");
    	sendLuaEvent("app_on_destroy", 0);
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * Returns the channel as its decimal string, or "" if reading it throws. The context check
	 * only logs whether U8SDK holds this same activity object; it does not change the result.
	 */
	public static String getCurrChannel() {
		String channel="";
		
		try {
			Log.d("U8SDK", "channel=" + U8SDK.getInstance().getCurrChannel());
	        channel = String.valueOf(U8SDK.getInstance().getCurrChannel());
	        Log.d("U8SDK", "channel string=" + U8SDK.getInstance().getCurrChannel());	
	        
	        if( U8SDK.getInstance().getContext() == m_activity) {
	        	Log.d("U8SDK", "context is ok");	
	        }
	        else {
	        	Log.d("U8SDK", "context is null");
	        }			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return channel;
	}
		
	public static void doLogin() {
	}
	public static void doPayment(final String info) {
	}
	/**
	 * Returns true only when the plugin supports "exit" and its exit has been called; false means
	 * nothing was done here.
	 */
	public static boolean exit()
	{
		if (U8User.getInstance().isSupport("exit"))
		{
			U8User.getInstance().exit();
			return true;
		}
		
		return false;
	}
	
	public static void sendLuaEvent(final String eventName, final int value) {
		// The short form sends empty strings for json and platformId.
		nativeSendLuaEvent(eventName, value, "", "");
    }

	public static void sendLuaEvent(final String eventName, final int value, final String json, final String platformId) {
		nativeSendLuaEvent(eventName, value, json, platformId);
    }
	
	/**
	 * Signs baseStr followed directly by the app key, URL-encoded as UTF-8 before RSA signing. For
	 * example, "a=1&b=2" with key "k" becomes "a%3D1%26b%3D2k". Returns "" if the encoding is
	 * unsupported.
	 */
	public static String generatePaySign(String baseStr,String privateKey){
		String encodeStr = "";
		String paySign = "";
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(baseStr);
			String appKey = U8SDK.getInstance().getAppKey();
			sb.append(appKey);
			encodeStr = URLEncoder.encode(sb.toString(), "UTF-8");
			paySign = RSAUtils.sign(encodeStr, privateKey, "UTF-8");
			Log.d("U8SDK", "The getOrderID sign is " + paySign);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return paySign;
    }
	
	static private native void nativeSetSDKReady();

    static private native void nativeSendLuaEvent(String eventName, int value, String json, String platformId);

}
