/*
 * Sets up the game's Android activity. On creation it initializes, in this order, the channel SDK,
 * the SDKPlatform bridge, notifications, the expansion downloader, the web-view helper and
 * statistics. Later lifecycle callbacks go to the parts that need them. Resume and pause tell
 * MyNotification whether the game is visible, which push_service checks before showing anything.
 * Stop lets the expansion downloader unbind from its service.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.u8.sdk.U8SDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the channel SDK and the Java parts that the Lua scripts call, and hands
 * its lifecycle on to them.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// U8SDK is set up before everything else, and its current channel is read again below for
		// statistics.
		U8SDK.getInstance().init(this);
		SDKPlatform.init(this);
		MyNotification.init(this);
		ExpansionDownloader.init(this);
		InnerWebViewHelper.init(this);
		// If the package lookup fails, statistics still start, with an empty version name.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		BIStatistics.init(this, U8SDK.getInstance().getCurrChannel(), version);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKPlatform.onResume();
		MyNotification.setIsVisible(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKPlatform.onPause();
		MyNotification.setIsVisible(false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKPlatform.onStop();
		ExpansionDownloader.onActivityStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKPlatform.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKPlatform.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKPlatform.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKPlatform.onActivityResult(requestCode, resultCode, data);
	}
}
