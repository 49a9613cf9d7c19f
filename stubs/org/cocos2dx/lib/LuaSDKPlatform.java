/*
 * Stand-in for the Lua side of SDKPlatform's native methods (the engine's Lua bridge, not rebuilt here):
 * a Robolectric shadow, named in robolectric.properties, that keeps and logs what the Java side sends.
 */
package org.cocos2dx.lib;

import android.util.Log;

import org.cocos2dx.lua.SDKPlatform;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(SDKPlatform.class)
public class LuaSDKPlatform {
	/** Each call as its name followed by its arguments. */
	public static final List<List<Object>> received = Collections.synchronizedList(new ArrayList<List<Object>>());

	static void receive(Object... call) {
		Log.d("Lua", Arrays.toString(call));
		received.add(Arrays.asList(call));
	}

	@Implementation
	protected static void nativeSetSDKReady() {
		receive("nativeSetSDKReady");
	}

	@Implementation
	protected static void nativeSendLuaEvent(String eventName, int value, String json, String platformId) {
		receive("nativeSendLuaEvent", eventName, value, json, platformId);
	}
}
