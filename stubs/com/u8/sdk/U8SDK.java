/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): started with the game's
 * activity; its channel and app key come from the manifest's meta-data U8_CHANNEL and U8_APPKEY.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class U8SDK {
	private static final U8SDK instance = new U8SDK();
	private Activity context;

	public static U8SDK getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		// Only keeps the activity; the real SDK's init also loads its configuration and plugins.
		context = activity;
	}

	public Activity getContext() {
		return context;
	}

	public int getCurrChannel() {
		return Integer.parseInt(metaData("U8_CHANNEL"));
	}

	public String getAppKey() {
		return metaData("U8_APPKEY");
	}

	private String metaData(String name) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return String.valueOf(data.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
