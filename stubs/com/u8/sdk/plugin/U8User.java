/*
 * Stand-in for the channel SDK's user plugin (a sign-in service, not rebuilt here): it supports "exit",
 * which ends the game by finishing its activity.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.U8SDK;

public class U8User {
	private static final U8User instance = new U8User();

	public static U8User getInstance() {
		return instance;
	}

	public boolean isSupport(String method) {
		// Fixed answer: only "exit" is supported, whatever the channel.
		return "exit".equals(method);
	}

	public void exit() {
		U8SDK.getInstance().getContext().finish();
	}
}
