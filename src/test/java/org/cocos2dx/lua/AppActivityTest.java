/*
 * Builds AppActivity through setup and checks several results. The web layout must hang under the
 * content view and stay hidden. SDKPlatform must hold the activity, and notifications must see the
 * game as visible. The test then pauses, stops and destroys the activity and checks what reached
 * Lua.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.cocos2dx.lib.LuaSDKPlatform;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The start: the game's activity through its lifecycle, as Android drives it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startsTheGameAndHandsOnItsLifecycle() {
		// received is static and shared by all tests, so it is emptied before this activity can
		// send anything.
		LuaSDKPlatform.received.clear();
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		assertSame(activity.findViewById(android.R.id.content), InnerWebViewHelper.m_webLayout.getParent());
		assertEquals(View.GONE, InnerWebViewHelper.m_webLayout.getVisibility());
		assertSame(activity, SDKPlatform.getContext());
		assertTrue(MyNotification.getIsVisible());

		controller.pause().stop();
		assertFalse(MyNotification.getIsVisible());
		controller.destroy();
		// The list holds exactly one entry, so pause and stop send no Lua events; only destroy
		// sends app_on_destroy, with 0 and two empty strings.
		assertEquals(Arrays.asList(Arrays.<Object>asList("nativeSendLuaEvent", "app_on_destroy", 0, "", "")),
				LuaSDKPlatform.received);
	}
}
