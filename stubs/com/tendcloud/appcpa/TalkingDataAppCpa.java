/*
 * Stand-in for the ad attribution SDK (an ad service, not rebuilt here): logs each call.
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
	private static final String TAG = "TalkingDataAppCpa";

	/**
	 * Only logs; the real SDK reports each call to its attribution service.
	 */
	public static void init(Context context, String appId, String channel) {
		Log.d(TAG, "init " + appId + " " + channel);
	}

	public static void onCreateRole(String role) {
		Log.d(TAG, "onCreateRole " + role);
	}

	public static void onRegister(String account) {
		Log.d(TAG, "onRegister " + account);
	}

	public static void onLogin(String account) {
		Log.d(TAG, "onLogin " + account);
	}
}
