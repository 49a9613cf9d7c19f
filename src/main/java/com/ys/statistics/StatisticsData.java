package com.ys.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 发送的缺省JSON：
 * 
 * {
   	 		"behavior": "", //事件 1-启动游戏 2-创建角色 3-用户上下线 4-充值游戏 5-赠送游戏币 6-玩家升级事件 7-VIP升级 8-任务 9-消费游戏币 
	   "platformid": "", //运营商识别ID
	   "channelid": "", //渠道ID
	   "serverid": "", //游戏服ID
	   "accountid": "", //账号ID
	   "roleid": "", //角色ID
	   "user_level": "0", //等级
	   "deviceinfo": "", //手机型号
	   "ostype": "2", //ANDROID 2 IOS 1
	   "osinfo": "", //操作系统版本號
	   "version": "", //版本号
	   "duid": "", //设备识别码
	   "custompra1": "", //自定义参数
 * }
 */

public class StatisticsData implements Cloneable {

	// 继承克隆接口，并且实现克隆
	private JSONObject JSON = null;
	/**
	 * Each setter writes its value both to a field and to the JSON object. Only the JSON object is
	 * ever posted.
	 */
	private String accountid;
	private String appid;
	private int behavior;
	private int channelid;
	private String client_ip;
	private long createdat;
	private String custom_pra1;
	private String custom_pra2;
	private String custom_pra3;
	private String custom_pra4;
	private String custom_pra5;
	private String custom_pra6;
	private String custom_pra7;
	private String custom_pra8;
	private String deviceinfo;
	private String duid;
	private int operatorid;
	private String osinfo;
	private int ostype;
	private int platformid;
	private long roleid;
	private int serverid;
	/**
	 * sid starts at 0, but no "sid" key exists until Set_sid is called.
	 */
	private int sid = 0;
	private int user_level;
	private String version;

	/**
	 * 初始化JSON
	 * 
	 * @throws JSONException
	 */
	public StatisticsData() throws JSONException {
		// The JSON object has to exist first, because every setter writes into it.
		Init_JSON();
	}

	/**
	 * Seeds the keys every record carries by default. Values are strings, with user_level
	 * defaulting to "0" and ostype to "2". Keys such as gameid, createdat and custompra2 to
	 * custompra8 appear only after their setter runs.
	 */
	private void Init_JSON() throws JSONException {

		JSON = new JSONObject();

		JSON.put("behavior", "");
		JSON.put("platformid", "");
		JSON.put("channelid", "");
		JSON.put("serverid", "");
		JSON.put("accountid", "");
		JSON.put("roleid", "");

		JSON.put("user_level", "0");

		JSON.put("deviceinfo", "");
		JSON.put("ostype", "2");
		JSON.put("osinfo", "");
		JSON.put("version", "");
		JSON.put("duid", "");

		JSON.put("custompra1", "");
	}

	/**
	 * put replaces any earlier value for the key. Passing a null value through org.json removes
	 * the key instead, so a null String argument drops that field from the record.
	 */
	private void Set_JSON(String Key, Object value) throws JSONException {

		JSON.put(Key, value);

	}

	public String JSONToString() {

		return JSON.toString();
	}

	/**
	 * Returns the live object, not a copy. Changes made through it alter what this record sends.
	 */
	public JSONObject Return_JSON() {

		return JSON;
	}

	/**
	 * 设置账号ID
	 * 
	 * @param accountid
	 *            用户账号ID
	 * @throws JSONException
	 */
	public void Set_accountid(String accountid) throws JSONException {
		this.accountid = accountid;

		Set_JSON("accountid", accountid);
	}

	public void Set_appid(String appid) throws JSONException {
		this.appid = appid;

		// appid is posted under the key "gameid".
		Set_JSON("gameid", appid);
	}

	/**
	 * 设定动作
	 * 
	 * @param behavior
	 *            动作定义：1 - 启动游戏 2 - 创建角色 3 - 用户上下线 4 - 充值游戏币 5 - 赠送游戏币 6 -
	 *            玩家升级事件 7 -（VIP）玩家升级事件 8 - （官方）任务触发事件 9 - 消费游戏币
	 * @throws JSONException
	 */
	public void Set_behavior(int behavior) throws JSONException {

		this.behavior = behavior;

		// Numbers are sent as strings to match the seeded defaults. For example, behavior 4
		// becomes "4".
		Set_JSON("behavior", String.valueOf(this.behavior));
	}

	/**
	 * 渠道ID
	 * 
	 * @param channelid
	 *            渠道号
	 * @throws JSONException
	 */
	public void Set_channelid(int channelid) throws JSONException {

		this.channelid = channelid;

		Set_JSON("channelid", String.valueOf(this.channelid));

	}

	/**
	 * 设置IP地址
	 * 
	 * @param client_ip
	 *            IP地址
	 * @throws JSONException
	 */
	public void Set_client_ip(String client_ip) throws JSONException {

		this.client_ip = client_ip;

		// The key is spelled client_jp. Changing the spelling changes the posted field name.
		Set_JSON("client_jp", client_ip);
	}

	/**
	 * 时间戳，日志记录的时间戳
	 * 
	 * @param createdat
	 *            当前时间戳
	 * @throws JSONException
	 */
	public void Set_createdat(long createdat) throws JSONException {

		this.createdat = createdat;

		Set_JSON("createdat", String.valueOf(this.createdat));
	}

	/**
	 * 第一个自定义参数，remove可取消显示
	 * 
	 * @param custom_pra1
	 * @throws JSONException
	 */
	public void Set_custom_pra1(String custom_pra1) throws JSONException {

		this.custom_pra1 = custom_pra1;

		Set_JSON("custompra1", custom_pra1);

	}

	/**
	 * 第二个自定义参数，remove可取消显示
	 * 
	 * @param custom_pra2
	 * @throws JSONException
	 */
	public void Set_custom_pra2(String custom_pra2) throws JSONException {

		this.custom_pra2 = custom_pra2;

		Set_JSON("custompra2", custom_pra2);

	}

	/**
	 * 第三个自定义参数，remove可取消显示
	 * 
	 * @param custom_pra3
	 * @throws JSONException
	 */
	public void Set_custom_pra3(String custom_pra3) throws JSONException {

		this.custom_pra3 = custom_pra3;

		Set_JSON("custompra3", custom_pra3);

	}

	/**
	 * 第四个自定义参数，remove可取消显示
	 * 
	 * @param custom_pra4
	 * @throws JSONException
	 */
	public void Set_custom_pra4(String custom_pra4) throws JSONException {

		this.custom_pra4 = custom_pra4;

		Set_JSON("custompra4", custom_pra4);

	}

	/**
	 * 第五个自定义参数
	 * 
	 * @param custom_pra5
	 * @throws JSONException
	 */
	public void Set_custom_pra5(String custom_pra5) throws JSONException {

		this.custom_pra5 = custom_pra5;

		Set_JSON("custompra5", custom_pra5);

	}

	/**
	 * 第六个自定义参数
	 * 
	 * @param custom_pra6
	 * @throws JSONException
	 */
	public void Set_custom_pra6(String custom_pra6) throws JSONException {

		this.custom_pra6 = custom_pra6;

		Set_JSON("custompra6", custom_pra6);

	}

	/**
	 * 第七个自定义参数
	 * 
	 * @param custom_pra7
	 * @throws JSONException
	 */
	public void Set_custom_pra7(String custom_pra7) throws JSONException {

		this.custom_pra7 = custom_pra7;

		Set_JSON("custompra7", custom_pra7);

	}

	/**
	 * 第八个自定义参数
	 * 
	 * @param custom_pra8
	 * @throws JSONException
	 */
	public void Set_custom_pra8(String custom_pra8) throws JSONException {

		this.custom_pra8 = custom_pra8;

		Set_JSON("custompra8", custom_pra8);

	}

	/**
	 * 设置手机型号
	 * 
	 * @param deviceinfo
	 *            手机型号
	 * @throws JSONException
	 */
	public void Set_deviceinfo(String deviceinfo) throws JSONException {

		this.deviceinfo = deviceinfo;

		// String.valueOf turns a null model into the text "null", so the key stays. The other
		// String setters drop the key on null instead.
		Set_JSON("deviceinfo", String.valueOf(this.deviceinfo));

	}

	/**
	 * 设备UID
	 * 
	 * @param duid
	 *            设备UID
	 * @throws JSONException
	 */
	public void Set_duid(String duid) throws JSONException {

		this.duid = duid;

		Set_JSON("duid", duid);

	}

	/**
	 * 运营商ID
	 * 
	 * @param operatorid
	 *            运营商ID
	 * @throws JSONException
	 */
	public void Set_operatorid(int operatorid) throws JSONException {

		this.operatorid = operatorid;

		Set_JSON("operatorid", String.valueOf(this.operatorid));
	}

	/**
	 * 设置系统版本
	 * 
	 * @param osinfo
	 *            系统版本
	 * @throws JSONException
	 */
	public void Set_osinfo(String osinfo) throws JSONException {

		this.osinfo = osinfo;

		Set_JSON("osinfo", osinfo);
	}

	/**
	 * 系统识别ID
	 * 
	 * @param ostype
	 *            系统识别ID
	 * @throws JSONException
	 */
	public void Set_ostype(int ostype) throws JSONException {

		this.ostype = ostype;

		Set_JSON("ostype", String.valueOf(this.ostype));
	}

	/**
	 * 平台ID
	 * 
	 * @param platformid
	 *            平台ID
	 * @throws JSONException
	 */
	public void Set_platformid(int platformid) throws JSONException {

		this.platformid = platformid;

		Set_JSON("platformid", String.valueOf(this.platformid));
	}

	/**
	 * 角色ID
	 * 
	 * @param roleid
	 *            角色ID
	 * @throws JSONException
	 */
	public void Set_roleid(long roleid) throws JSONException {

		this.roleid = roleid;

		Set_JSON("roleid", String.valueOf(this.roleid));
	}

	/**
	 * 服务ID
	 * 
	 * @param serverid
	 *            服务ID
	 * @throws JSONException
	 */
	public void Set_serverid(int serverid) throws JSONException {

		this.serverid = serverid;

		Set_JSON("serverid", String.valueOf(this.serverid));
	}

	/**
	 * 编号
	 * 
	 * @param sid
	 *            编号ID
	 * @throws JSONException
	 */
	public void Set_sid(int sid) throws JSONException {

		this.sid = sid;

		Set_JSON("sid", String.valueOf(this.sid));
	}

	/**
	 * 用户等级
	 * 
	 * @param user_level
	 * @throws JSONException
	 */
	public void Set_user_level(int user_level) throws JSONException {

		this.user_level = user_level;

		Set_JSON("user_level", String.valueOf(this.user_level));
	}

	/**
	 * 版本号
	 * 
	 * @param version
	 *            版本号
	 * @throws JSONException
	 */
	public void Set_version(String version) throws JSONException {

		this.version = version;

		Set_JSON("version", version);
	}

	/**
	 * super.clone shares the JSON object, so the copy gets a new one parsed from this record's
	 * text. Setters on the copy then leave the original untouched. If parsing throws, the copy
	 * keeps the shared object.
	 */
	@Override
	public synchronized Object clone() throws CloneNotSupportedException {
		StatisticsData copy = (StatisticsData) super.clone();
		// super.clone只是浅复制，JSON对象需要另外复制一份
		if (copy.JSON != null) {

			try {
				// For example, {"behavior":"2"} is parsed back into an equal but independent
				// object.
				copy.JSON = new JSONObject(this.JSONToString());
			} catch (JSONException e) {
			}

		}

		return copy;
	}

	/**
	 * 去除第一个自定义参数
	 */
	public void remove_custom_pra1() {
		// Only the JSON key is removed; the field keeps its old value. Removing a key that is
		// absent does nothing.
		JSON.remove("custompra1");
	}

	/**
	 * 去除第二个自定义参数
	 */

	public void remove_custom_pra2() {
		JSON.remove("custompra2");

	}

	/**
	 * 去除第三个自定义参数
	 */
	public void remove_custom_pra3() {
		JSON.remove("custompra3");

	}

	/**
	 * 去除第四个自定义参数
	 */
	public void remove_custom_pra4() {
		JSON.remove("custompra4");

	}
}
