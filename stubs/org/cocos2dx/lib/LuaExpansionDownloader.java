/*
 * Stand-in for the Lua side of ExpansionDownloader's native methods (the engine's Lua bridge, not rebuilt
 * here): a Robolectric shadow, named in robolectric.properties, that keeps what the Java side sends in
 * LuaSDKPlatform.received and logs it.
 */
package org.cocos2dx.lib;

import org.cocos2dx.lua.ExpansionDownloader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ExpansionDownloader.class)
public class LuaExpansionDownloader {

	@Implementation
	protected static void nativeSendProgress(long total, long downloaded, long leftTime, float speed) {
		LuaSDKPlatform.receive("nativeSendProgress", total, downloaded, leftTime, speed);
	}

	@Implementation
	protected static void nativeSendState(int state, String info) {
		LuaSDKPlatform.receive("nativeSendState", state, info);
	}
}
