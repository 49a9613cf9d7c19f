/*
 * Forwards game analytics events to the YSStatistics singleton, and for role creation, login and
 * init also to TalkingDataAppCpa, turning the integer flags that callers pass into the library's
 * enum types. init must run first with the activity, channel and custom info, because every other
 * method goes through YSStatistics.Getinstance() and expects it to be initialized. Each method
 * logs its own name under TAG before it reports.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.ys.statistics.CurrencyType;
import com.ys.statistics.RechargeType;
import com.ys.statistics.TaskState;
import com.ys.statistics.TaskType;
import com.ys.statistics.YSStatistics;

public class BIStatistics {
	
	/**
	 * Read only inside init and passed to YSStatistics.Initialize there, so reassigning it after
	 * init has no effect on the session already started.
	 */
	public static String AppId = "YOUR_YS_STATISTICS_APP_ID"; 
	public static String TAG = "BIStatistics";
	
	/**
	 * 玩家vip升级
	 */
	public static void VIPLevelUp(final int iLevel){
		Log.d(TAG, "VIPLevelUp");
		YSStatistics.Getinstance().VIPLevelUp(iLevel);
	}
	
	/**
	 * 玩家激活此角色
	 */
	public static void activateRole(final String strArea,final String strRole){
		Log.d(TAG, "activateRole");
		YSStatistics.Getinstance().ActivateRole(strArea,strRole);
		TalkingDataAppCpa.onCreateRole(strArea);
	}
	
	/**
	 * 玩家消耗游戏币
	 */
	public static void consumeCurrency(final int iCurrencyValue,String strType,final int iCount,final int iFlag){
		Log.d(TAG, "consumeCurrency");
		// Only flag 1 reports GIVE; any other value, for example 0, 2 or -1, keeps the RECHARGE
		// default.
		CurrencyType c_Flag = CurrencyType.RECHARGE;
		if (iFlag == 1) {
			c_Flag = CurrencyType.GIVE;
		}
		YSStatistics.Getinstance().ConsumeCurrency(iCurrencyValue, strType, iCount, c_Flag);
	}
	
	/**
	 * 赠送游戏币
	 */
	public static void giveCurrency(final int iCurrencyValue,String strType,final int iCount){
		Log.d(TAG, "giveCurrency");
		YSStatistics.Getinstance().GiveCurrency(iCurrencyValue, strType, iCount);
	}
	
	
	public static void init(Activity cocos2dxActivity,int channel,String customInfo){
		Log.d(TAG, "init");
		YSStatistics.Getinstance().Initialize(cocos2dxActivity, channel, -1, AppId, customInfo, true);
		// The channel int is sent to TalkingDataAppCpa as its decimal string, so 12 becomes "12",
		// while YSStatistics receives the int unchanged.
		TalkingDataAppCpa.init(cocos2dxActivity, "YOUR_TALKINGDATA_APP_ID", channel+"");
	}
	
	/**
	 * 角色升级使用
	 */
	public static void playerLevelUp(final int iLevel){
		Log.d(TAG, "playerLevelUp");
		YSStatistics.Getinstance().PlayerLevelUp(iLevel);
	}
	
	/**
	 * 玩家累计在线
	 */
	public static void playerOnline(final int iMinutes){
		Log.d(TAG, "playerOnline");
		// Only exactly zero minutes reports offline; any other value, including a negative one
		// such as -5, reports online, and the minute count itself is not forwarded.
		Boolean bFlag = true;
		if (iMinutes == 0) {
			bFlag = false;
		}
		YSStatistics.Getinstance().PlayerOnline(bFlag);
	}
	
	/**
	 * 玩家充值成功
	 */
	public static void recharge(final int iProductType,String strType,String strOrderID,String strCount){
		Log.d(TAG, "recharge");
		// Product type 1 maps to GAME_PROP; every other value falls back to GAME_CURRENCY.
		RechargeType r_Flag = RechargeType.GAME_CURRENCY;
		if (iProductType == 1) {
			r_Flag = RechargeType.GAME_PROP;
		}
		YSStatistics.Getinstance().Recharge(r_Flag, strType, strOrderID, strCount);
	}
	
	/**
	 * 角色登入游戏事发
	 */
	public static void setPlayerInfo(final String strAccountID,final int iRoleID,final int iLevel){
		Log.d(TAG, "setPlayerInfo");
		YSStatistics.Getinstance().SetPlayerInfo(strAccountID,iRoleID, iLevel);
		// Both register and login are reported to TalkingDataAppCpa on every call, with the same
		// account id.
		TalkingDataAppCpa.onRegister(strAccountID);
		TalkingDataAppCpa.onLogin(strAccountID);
	}
	
	/**
	 * 进入服务器事发
	 */
	public static void setServerInfo(final int iServerID){
		Log.d(TAG, "setServerInfo");
		YSStatistics.Getinstance().SetServerInfo(iServerID);
	}
	
	/**
	 * 游戏任务各类型事发
	 */
	public static void task(final int iTaskType,final int iTaskID,String strTaskName,final int iISFinishFlag){
		Log.d(TAG, "task");
		// Codes 0 to 3 select NOVICE, MAIN, BRANCH and OTHER; any other code, such as 7, keeps
		// this MAIN default. Likewise only finish flag 1 means SUBMIT, and every other value means
		// TAKE.
		TaskType ty_Flag = TaskType.MAIN;
		if (iTaskType == 0) {
			ty_Flag = TaskType.NOVICE;
		}
		else if (iTaskType == 1) {
			ty_Flag = TaskType.MAIN;
		}
		else if (iTaskType == 2) {
			ty_Flag = TaskType.BRANCH;
		}
		else if (iTaskType == 3) {
			ty_Flag = TaskType.OTHER;
		}
		TaskState t_Flag = TaskState.TAKE;
		if (iISFinishFlag == 1) {
			t_Flag = TaskState.SUBMIT;
		}
		YSStatistics.Getinstance().Task(ty_Flag, iTaskID, strTaskName, t_Flag);
	}
	
}
