package com.ys.statistics;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.util.Date;

/*
 * 统计SDK方法
 */

public class YSStatistics {

	/**
	 * Created on first use. data is the base record that every event clones, so per-event values
	 * never reach the base.
	 */
	private static YSStatistics instance = null;

	private StatisticsData data = null;
	private Date onlineTime;

	private Date offlineTime;

	private YSStatistics() {

	}

	/**
	 * 查看日志文件
	 * 
	 * @return
	 */
	private boolean ExistLogFile() {
		// Reports true only when external storage is mounted and Logswitch.txt sits at its root.
		boolean fileisExist = false;
		File file = null;
		String str = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			str = Environment.getExternalStorageDirectory().getPath();
			file = new File(str + "/" + "Logswitch.txt");
			if (file.exists())
				fileisExist = true;

		}

		return fileisExist;
	}

	public static YSStatistics Getinstance() {
		if (instance == null) {
			instance = new YSStatistics();
		}

		return instance;
	}

	/**
	 * Each event is posted on its own new thread so the caller is not blocked. Events have no
	 * queue and no ordering between them.
	 */
	private void asyncHttp_request(StatisticsData YSData) {

		YSThread thread = new YSThread();

		thread.Set_Data(YSData);

		thread.start();

	}

	/**
	 * 获取独一无二设备ID，建议使用
	 * 
	 * @param activity
	 * @return
	 */
	private String getAndroidID(Activity activity) {
		// Falls back to "" when no ANDROID_ID is returned, so duid is never null and its key is
		// never dropped.
		String androidID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidID == null) {
			androidID = "";

		}

		return androidID;
	}

	private String getdeviceinfo() {
		return Build.MODEL;
	}

	private String getosinfo() {
		return Build.VERSION.RELEASE;
	}

	private int getuseronlinesecond() {
		// Milliseconds are divided by 1000 with truncation, so 90500 ms gives 90. onlineTime must
		// have been set by an earlier PlayerOnline(true).
		return ((int) (offlineTime.getTime() - onlineTime.getTime())) / 1000;

	}

	/**
	 * 角色激活（非账号注册）
	 * 
	 * @param roleName
	 *            角色名称
	 * @param custom_pra2
	 *            注册方式
	 */
	public void ActivateRole(String roleName, String custom_pra2) {

		try {
			// data stays null until Initialize runs. An event raised before then throws in clone,
			// and the catch drops it without a trace.
			StatisticsData Data = (StatisticsData) data.clone();

			Data.Set_behavior(2);

			Data.Set_custom_pra1(roleName);
			Data.Set_custom_pra2(custom_pra2);
			Data.remove_custom_pra3();
			Data.remove_custom_pra4();
			asyncHttp_request(Data);
		} catch (Exception e) {

		}

	}

	/**
	 * 消费游戏币
	 * 
	 * @param currencyValue
	 *            游戏币数量
	 * @param pra2
	 *            详细描述
	 * @param pra3
	 *            物品ID
	 * @param issuedType
	 *            发行方式
	 */
	public void ConsumeCurrency(int currencyValue, String pra2, int pra3, CurrencyType issuedType) {

		try {

			StatisticsData Data = (StatisticsData) data.clone();

			Data.Set_behavior(9);

			Data.Set_custom_pra1(String.valueOf(currencyValue));
			// String.valueOf sends a null pra2 as the text "null".
			Data.Set_custom_pra2(String.valueOf(pra2));
			Data.Set_custom_pra3(String.valueOf(pra3));

			// RECHARGE maps to "1" and GIVE to "2". Any other value leaves custompra4 out of the
			// record.
			if (issuedType == CurrencyType.RECHARGE) {
				Data.Set_custom_pra4("1");
			}
			if (issuedType == CurrencyType.GIVE) {
				Data.Set_custom_pra4("2");
			}

			asyncHttp_request(Data);

		} catch (Exception e) {

		}

	}

	/**
	 * 赠送游戏币
	 * 
	 * @param currencyValue
	 *            游戏币数量
	 * @param pra2
	 *            详细描述
	 * @param pra3
	 *            物品ID
	 */
	public void GiveCurrency(int currencyValue, String pra2, int pra3) {

		try {

			StatisticsData Data = (StatisticsData) data.clone();

			Data.Set_behavior(5);

			Data.Set_custom_pra1(String.valueOf(currencyValue));// 赠送游戏币数量
			Data.Set_custom_pra2(pra2);// 产生方式
			Data.Set_custom_pra3(String.valueOf(pra3));// 物品ID
			Data.remove_custom_pra4();
			asyncHttp_request(Data);

		} catch (Exception e) {

		}

	}

	/**
	 * 游戏运行时调用一次
	 * 
	 * @param platformid
	 *            平台渠道号
	 * @param channelid
	 *            渠道号
	 * @param appid
	 *            游戏ID
	 * @param version
	 *            SDK版本号
	 * @param debugSwitch
	 *            日志开关
	 */
	public void Initialize(Activity activity, int platformid, int channelid, String appid, String version, boolean debugSwitch) {

		// Fills the base record that every later event copies. The endpoint is set anew, with the
		// appid at the end of its path.
		try {

			if (data == null)
				data = new StatisticsData();

			/*
			 * appId，游戏APPID
			 */

			Constant.URL = "http://stats.example/api/flowLog/" + appid;

			data.Set_duid(getAndroidID(activity));
			data.Set_version(version); // 版本号
			data.Set_platformid(platformid); // 平台
			data.Set_channelid(channelid); // 渠道
			data.Set_appid(appid);

			data.Set_osinfo(getosinfo());
			data.Set_deviceinfo(getdeviceinfo());

			// The explicit flag is applied first. The log file can only turn logging on, never
			// off.
			YSDebug.Set_DebugSwitch(debugSwitch);

			if (ExistLogFile()) {
				YSDebug.Set_DebugSwitch(true);
			}

		} catch (Exception e) {

		}

	}

	/**
	 * 等级提升
	 * 
	 * @param level
	 *            玩家等级
	 */
	public void PlayerLevelUp(int level) {

		try {

			StatisticsData Data = (StatisticsData) data.clone();
			Data.Set_behavior(6);
			Data.Set_user_level(level);
			// The level is written to both the event copy and the base record, so later events
			// carry the new level.
			data.Set_user_level(level);
			Data.remove_custom_pra1();
			Data.remove_custom_pra2();
			Data.remove_custom_pra3();
			Data.remove_custom_pra4();

			asyncHttp_request(Data);

		} catch (Exception e) {

		}

	}

	/**
	 * 标识用户上下线
	 * 
	 * @param onlineboolean
	 *            对应上线或掉线
	 */
	public void PlayerOnline(Boolean onlineboolean) {

		try {

			StatisticsData Data = (StatisticsData) data.clone();
			Data.Set_behavior(3);

			// "1" marks going online. "2" marks going offline, with the session length in seconds
			// placed in custompra2.
			if (onlineboolean) {

				Data.Set_custom_pra1("1");
				onlineTime = new Date(System.currentTimeMillis()); // 获取当前时间
				Data.remove_custom_pra2();
				Data.remove_custom_pra3();
				Data.remove_custom_pra4();
			} else {
				Data.Set_custom_pra1("2");
				offlineTime = new Date(System.currentTimeMillis()); // 获取当前时间

				// offlineTime has to be set on the line above before the duration is computed.
				Data.Set_custom_pra2(String.valueOf(getuseronlinesecond()));
				Data.remove_custom_pra3();
				Data.remove_custom_pra4();
			}
			asyncHttp_request(Data);

		} catch (Exception e) {

		}

	}

	/**
	 * 充值
	 * 
	 * @param producttype
	 *            商品类型
	 * @param productname
	 *            商品名称
	 * @param productid
	 *            商品ID
	 * @param rechargeorderid
	 *            订单号
	 */
	public void Recharge(RechargeType producttype, String productname, String productid, String rechargeorderid) {

		try {

			StatisticsData Data = (StatisticsData) data.clone();
			Data.Set_behavior(4);

			// Product types not listed here keep the base default of "" in custompra1.
			switch (producttype) {
			// 游戏币
			case GAME_CURRENCY:
				Data.Set_custom_pra1("1");
				break;
			// 游戏道具
			case GAME_PROP:
				Data.Set_custom_pra1("2");
				break;
			default:
			}
			Data.Set_custom_pra2(productname);
			Data.Set_custom_pra3(productid);
			Data.Set_custom_pra4(rechargeorderid);
			asyncHttp_request(Data);

		} catch (Exception e) {

		}

	}

	/**
	 * 设置玩家信息
	 * 
	 * @param accountid
	 *            账号ID
	 * @param roleid
	 *            角色ID
	 * @param user_level
	 *            玩家等级
	 */
	public void SetPlayerInfo(String accountid, long roleid, int user_level) {
		/*
		 * accountid，账号ID。 roleid，角色ID。
		 */
		try {
			// Only events cloned after this call carry these values. Events already sent are
			// unaffected.
			data.Set_accountid(accountid);
			data.Set_roleid(roleid);
			data.Set_user_level(user_level);

		} catch (Exception e) {

		}

	}

	/**
	 * 设置服务器信息
	 * 
	 * @param Serverid
	 *            服务器ID
	 */
	public void SetServerInfo(int Serverid) {

		try {
			// 玩家服务器信息
			/*
			 * server_id：玩家所在区服编号
			 */

			data.Set_serverid(Serverid);

		} catch (Exception e) {

		}

	}

	/**
	 * 设置服务器信息
	 * 
	 * @param Serverid
	 *            服务器ID
	 * @param operatorid
	 *            运营商ID
	 */

	public void SetServerInfo(int Serverid, int operatorid) {

		try {
			// 玩家服务器信息
			/*
			 * server_id：玩家所在区服编号
			 */

			data.Set_serverid(Serverid);
			data.Set_operatorid(operatorid);

		} catch (Exception e) {

		}

	}

	/**
	 * 任务（接取和提交）
	 * 
	 * @param tasktype
	 *            任务类型
	 * @param taskid
	 *            任务ID
	 * @param describe
	 *            任务描述
	 * @param taskstate
	 *            任务处理
	 */
	public void Task(TaskType tasktype, int taskid, String describe, TaskState taskstate) {

		try {

			StatisticsData Data = (StatisticsData) data.clone();

			Data.Set_behavior(8);
			// Task types not listed here keep the base default of "" in custompra1.
			switch (tasktype) {
			// 新手任务
			case NOVICE:
				Data.Set_custom_pra1("1");
				break;
			// 主线任务
			case MAIN:
				Data.Set_custom_pra1("2");
				break;
			// 支线任务
			case BRANCH:
				Data.Set_custom_pra1("3");
				break;
			// 其他任务
			case OTHER:
				Data.Set_custom_pra1("4");
				break;
			default:
			}

			Data.Set_custom_pra2(String.valueOf(taskid));
			Data.Set_custom_pra3(describe);
			// Task states not listed here leave custompra4 out of the record.
			switch (taskstate) {
			// 接取
			case TAKE:
				Data.Set_custom_pra4("1");

				break;
			// 提交
			case SUBMIT:
				Data.Set_custom_pra4("2");

				break;
			default:
			}

			asyncHttp_request(Data);

		} catch (Exception e) {

		}

	}

	/**
	 * VIP等级提升
	 * 
	 * @param level
	 *            VIP等级
	 */
	public void VIPLevelUp(int level) {

		try {

			StatisticsData Data = (StatisticsData) data.clone();
			// The VIP level goes in custompra1. user_level keeps the base record's value.
			Data.Set_behavior(7);

			Data.Set_custom_pra1(String.valueOf(level));

			Data.remove_custom_pra2();
			Data.remove_custom_pra3();
			Data.remove_custom_pra4();
			asyncHttp_request(Data);

		} catch (Exception e) {

		}

	}

}// class
