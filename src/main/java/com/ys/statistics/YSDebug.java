/*
 * Writes debug messages to the Android log only while one static switch is on; Set_DebugSwitch
 * changes it for every caller.
 */
package com.ys.statistics;

import android.util.Log;

public class YSDebug {
	private static boolean Debugswitch = false;
	
	public static void Log(String str1, String str2){
		if(Debugswitch){
			Log.i(str1+"----------", str2);
		}
		
	}
	
	public static void LogJSON(StatisticsData YSData){
		
		if(Debugswitch){
			Log.i("JSON"+"----------", YSData.JSONToString());
		}
	}
	
	public static void Set_DebugSwitch(Boolean set){
		Debugswitch = set;
		
	}
}
