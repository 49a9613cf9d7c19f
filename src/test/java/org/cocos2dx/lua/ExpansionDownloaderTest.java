/*
 * Checks ExpansionDownloader on a started AppActivity. It covers the OBB paths it reports and how
 * delivery depends on the main file's exact size. It also starts a download through the service as
 * bound in Robolectric. Finally it checks the state and progress that reach Lua, read from
 * LuaSDKPlatform.received.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import org.cocos2dx.lib.LuaSDKPlatform;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

/** The expansion file: where it is kept, and its download as the service reports it to Lua. */
@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloaderTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Emptied after setup, so events sent while the activity starts are not counted.
		LuaSDKPlatform.received.clear();
	}

	@Test
	public void filesAreDeliveredOnlyWhenTheMainFileHasItsSize() throws Exception {
		ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage, which holds the OBB folder
		File main = new File(ExpansionDownloader.getMainFileFullPath());
		// The main file has a fixed name under getObbDir(), and with no patch file that path is
		// the empty string.
		assertEquals(new File(activity.getObbDir(), "main.1.org.cocos2dx.lua.obb"), main);
		assertEquals("", ExpansionDownloader.getPatchFileFullPath());
		main.delete();
		assertFalse(ExpansionDownloader.expansionFilesDelivered());

		main.getParentFile().mkdirs();
		try (RandomAccessFile file = new RandomAccessFile(main, "rw")) {
			// A 1000-byte file is not delivered; only a length of exactly 133986043 bytes counts
			// as delivered.
			file.setLength(1000);
			assertFalse(ExpansionDownloader.expansionFilesDelivered());
			file.setLength(133986043L);
		}
		assertTrue(ExpansionDownloader.expansionFilesDelivered());
		main.delete();
	}

	@Test
	public void startDownloadReportsTheLicenceFailureToLua() {
		// the system's part: bind the service that the downloader asks for
		ExpansionDownloaderService service = Robolectric.setupService(ExpansionDownloaderService.class);
		// Registering this binder lets the downloader's bind reach the service's handler inside
		// the test.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(activity, ExpansionDownloaderService.class),
				service.onBind(new Intent(activity, ExpansionDownloaderService.class)));

		ExpansionDownloader.startDownload();
		assertEquals(ExpansionDownloaderService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// Idling the main looper delivers the queued Messenger messages. The client's update
		// request goes out, and the service's STATE_FAILED_UNLICENSED reply reaches Lua as
		// nativeSendState with its text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(Arrays.<Object>asList("nativeSendState", IDownloaderClient.STATE_FAILED_UNLICENSED,
				"Download failed: the licence check did not pass")), LuaSDKPlatform.received);

		ExpansionDownloader.onActivityStop();
		// Stopping the activity unbinds the single connection that startDownload made.
		assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void stateAndProgressReachLua() {
		ExpansionDownloader downloader = new ExpansionDownloader();
		downloader.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		// The same state sent twice yields one Lua event. Progress passes total, done, remaining
		// time and speed on unchanged: 1000, 250, 3000 and 1.5.
		downloader.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		downloader.onDownloadProgress(new DownloadProgressInfo(1000, 250, 3000, 1.5f));
		assertEquals(Arrays.asList(Arrays.<Object>asList("nativeSendState", IDownloaderClient.STATE_COMPLETED,
						"Download finished"),
				Arrays.<Object>asList("nativeSendProgress", 1000L, 250L, 3000L, 1.5f)), LuaSDKPlatform.received);
	}
}
