/*
 * Drives BIStatistics through a started AppActivity and reads the JSON records that a local
 * StatisticsServer collects. Records arrive from the statistics thread. post() therefore takes the
 * record count, runs the call, polls until the count changes and then demands exactly one new
 * record. assertFields checks key and value pairs, where a null value means the key must be
 * absent. Each test gets a new server and a new activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ys.statistics.Constant;
import com.ys.statistics.StatisticsData;
import com.ys.statistics.YSStatistics;

import example.stats.StatisticsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Statistics as the Lua scripts send them through BIStatistics, read at the statistics server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BIStatisticsTest {
	private StatisticsServer server;
	private AppActivity activity;

	@Before
	public void startGame() throws Exception {
		// A new server per test means records and paths start empty, so an index such as
		// paths.get(0) refers to this test's first post.
		server = new StatisticsServer();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		// Runs after every test, failed or not, so no server is left running into the next test.
		server.stop();
	}

	/** Runs the call and returns the one record that it posts. */
	private JSONObject post(Runnable call) throws Exception {
		// The count is taken before the call, so the wait can notice the new record. For example,
		// with 3 records before, the result is records.get(3).
		int before = server.records.size();
		call.run();
		waitFor(() -> server.records.size() != before);
		// waitFor gives up silently on timeout, so this equality reports both a missing record and
		// a call that posted two.
		assertEquals(before + 1, server.records.size());
		return server.records.get(before);
	}

	/** Waits up to ten seconds for the statistics thread to bring the condition about. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 10 ms until a deadline 10000 ms away, and returns on timeout without
		// failing; the caller's asserts report it.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	private static void assertFields(JSONObject record, String... keysAndValues) throws Exception {
		// Steps by two: even indexes hold keys and odd ones their expected values. An odd-length
		// argument list would overrun at i + 1.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String value = keysAndValues[i + 1];
			// A null expected value asserts that the key is missing, not that it holds null.
			if (value == null) {
				assertFalse(keysAndValues[i], record.has(keysAndValues[i]));
			} else {
				// getString turns a stored number into text, so every expected value is written as
				// a string, such as "2".
				assertEquals(keysAndValues[i], value, record.getString(keysAndValues[i]));
			}
		}
	}

	@Test
	public void initFillsTheBaseRecordAndTheUrl() throws Exception {
		Robolectric.buildActivity(AppActivity.class).setup(); // the activity recreated initializes again
		JSONObject record = post(() -> BIStatistics.activateRole("area1", "role1"));
		assertEquals("/api/flowLog/" + BIStatistics.AppId, server.paths.get(0));
		// activateRole posts behavior 2, with area and role in custompra1 and custompra2 and
		// nothing in custompra3 or custompra4. platformid 1001 is the channel that SDKPlatform
		// reports.
		assertFields(record, "gameid", BIStatistics.AppId, "platformid", "1001", "channelid", "-1",
				"version", "1.0", "ostype", "2", "osinfo", Build.VERSION.RELEASE, "deviceinfo", Build.MODEL,
				"behavior", "2", "custompra1", "area1", "custompra2", "role1", "custompra3", null, "custompra4", null);
		// Only the presence of duid is checked; the test fixes no value for it.
		assertTrue(record.has("duid"));
	}

	@Test
	public void playerAndServerInfoReachLaterEvents() throws Exception {
		// Player and server info set beforehand appear on a later event. VIPLevelUp(5) posts
		// behavior 7 with custompra1 "5" next to account, role, level and server.
		BIStatistics.setPlayerInfo("account1", 42, 7);
		BIStatistics.setServerInfo(3);
		assertFields(post(() -> BIStatistics.VIPLevelUp(5)), "accountid", "account1", "roleid", "42",
				"user_level", "7", "serverid", "3", "behavior", "7", "custompra1", "5", "custompra2", null);

		// Server info set on YSStatistics directly also reaches BIStatistics events: server 4 and
		// operator 9 appear on the giveCurrency record, behavior 5.
		YSStatistics.Getinstance().SetServerInfo(4, 9);
		assertFields(post(() -> BIStatistics.giveCurrency(100, "mail", 12)), "serverid", "4", "operatorid", "9",
				"behavior", "5", "custompra1", "100", "custompra2", "mail", "custompra3", "12", "custompra4", null);
	}

	@Test
	public void eachEventIsPostedWithItsBehaviorAndFields() throws Exception {
		// Lua's codes arrive shifted by one. Online with a non-zero value posts custompra1 "1".
		// Recharge type 0 posts "1". Task type 2 and state 0 post "3" and "1". Consume flag 0
		// posts "1".
		assertFields(post(() -> BIStatistics.playerOnline(30)), "behavior", "3", "custompra1", "1", "custompra2", null);
		assertFields(post(() -> BIStatistics.recharge(0, "gems", "order1", "60")), "behavior", "4",
				"custompra1", "1", "custompra2", "gems", "custompra3", "order1", "custompra4", "60");
		// A level-up carries the new level in user_level and posts no custom fields at all.
		assertFields(post(() -> BIStatistics.playerLevelUp(8)), "behavior", "6", "user_level", "8",
				"custompra1", null, "custompra2", null, "custompra3", null, "custompra4", null);
		assertFields(post(() -> BIStatistics.task(2, 77, "dragon", 0)), "behavior", "8",
				"custompra1", "3", "custompra2", "77", "custompra3", "dragon", "custompra4", "1");
		assertFields(post(() -> BIStatistics.consumeCurrency(50, "shop", 3, 0)), "behavior", "9",
				"custompra1", "50", "custompra2", "shop", "custompra3", "3", "custompra4", "1");
	}

	@Test
	public void goingOfflineCarriesTheSecondsOnline() throws Exception {
		// The time is taken before going online, so the seconds computed afterwards are an upper
		// bound on what may be sent.
		long online = System.currentTimeMillis();
		post(() -> BIStatistics.playerOnline(1));
		// Sleeping just over a second guarantees at least 1 second online; with 1.2 s elapsed, the
		// only value that passes is 1.
		Thread.sleep(1100);
		// playerOnline(0) goes offline: custompra1 becomes "2" and custompra2 the whole seconds
		// spent online.
		JSONObject record = post(() -> BIStatistics.playerOnline(0));
		long seconds = (System.currentTimeMillis() - online) / 1000;
		assertFields(record, "behavior", "3", "custompra1", "2");
		int sent = Integer.parseInt(record.getString("custompra2"));
		assertTrue(sent >= 1 && sent <= seconds);
	}

	@Test
	public void aLevelUpRaisesTheLevelOfLaterEvents() throws Exception {
		BIStatistics.setPlayerInfo("account1", 42, 7);
		// The level-up to 9 replaces the level 7 set above for every event that follows.
		post(() -> BIStatistics.playerLevelUp(9));
		assertFields(post(() -> BIStatistics.VIPLevelUp(2)), "user_level", "9");
	}

	@Test
	public void anEventsOwnFieldsStayInItsCopy() throws Exception {
		StatisticsData base = new StatisticsData();
		base.Set_accountid("account1");
		// The clone must be a separate copy: changing its account or dropping its custom field
		// leaves the base record as it was.
		StatisticsData copy = (StatisticsData) base.clone();
		copy.Set_accountid("account2");
		copy.remove_custom_pra1();
		assertEquals("account1", base.Return_JSON().getString("accountid"));
		assertTrue(base.Return_JSON().has("custompra1"));
	}

	@Test
	public void flagsAndTypesMapAsTheLuaSideSendsThem() throws Exception {
		// Flag 1 posts custompra4 "2", and recharge type 1 posts custompra1 "2".
		assertFields(post(() -> BIStatistics.consumeCurrency(1, "shop", 3, 1)), "custompra4", "2");
		assertFields(post(() -> BIStatistics.recharge(1, "sword", "order2", "6")), "custompra1", "2");
		// Lua task types 0 to 3 post 1 to 4, and type 4 posts "2"; state 1 posts "2" every time.
		String[] taskTypes = {"1", "2", "3", "4", "2"};
		for (int type = 0; type < taskTypes.length; type++) {
			// Copied into a final variable so that the lambda may capture it.
			final int taskType = type;
			assertFields(post(() -> BIStatistics.task(taskType, 1, "t", 1)), "custompra1", taskTypes[type],
					"custompra4", "2");
		}
	}

	@Test
	public void aFailedPostIsTriedThreeTimesAndDropped() throws Exception {
		// With the URL moved away from the server's path, no attempt reaches the records, so the
		// retries are counted in the log instead.
		Constant.URL = "http://stats.example/api/elsewhere";
		// Clearing the log first means only this event's attempts are counted.
		ShadowLog.clear();
		BIStatistics.VIPLevelUp(1);
		// Waits for the log tag that reports giving up, then expects exactly three attempt logs
		// whose tags begin with constant.url.
		waitFor(() -> logged("发送 POST 异常超过最高次数"));
		assertTrue(logged("发送 POST 异常超过最高次数"));
		long attempts = ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith("constant.url")).count();
		assertEquals(3, attempts);
		assertTrue(server.records.isEmpty());
	}

	/**
	 * Matches on tag prefixes: any tag that starts with the given text counts.
	 */
	private static boolean logged(String tagStart) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith(tagStart));
	}

	@Test
	public void logswitchFileTurnsLoggingOn() throws Exception {
		// External storage is mounted so that Logswitch.txt can be created on it below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		YSStatistics.Getinstance().Initialize(activity, 1001, -1, BIStatistics.AppId, "1.0", false);
		ShadowLog.clear();
		post(() -> BIStatistics.VIPLevelUp(1));
		// Before the file exists, no log tag starts with JSON.
		assertFalse(logged("JSON"));

		assertTrue(new File(Environment.getExternalStorageDirectory(), "Logswitch.txt").createNewFile());
		// Initialize is called again after the file is created, and only after that are JSON logs
		// expected.
		YSStatistics.Getinstance().Initialize(activity, 1001, -1, BIStatistics.AppId, "1.0", false);
		post(() -> BIStatistics.VIPLevelUp(1));
		assertTrue(logged("JSON"));
	}
}
