/*
 * Tests InnerWebViewHelper's static web-view state on a started AppActivity. openURL and
 * openWebview place a web view in m_webLayout at the given margins and size, and setURL and
 * setData reload it. removeWebView empties and hides the layout and gives focus back to the game
 * view. Further tests cover calls from another thread, link handling, and the clipboard,
 * outside-browser and cookie helpers.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The in-game web view and the system helpers, as the Lua scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class InnerWebViewHelperTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void showsChangesAndRemovesTheWebView() {
		// x and y become the left and top margins, and width and height the layout size: (10, 20,
		// 300, 200) gives exactly those four values.
		InnerWebViewHelper.openURL("http://game.example/news", 10, 20, 300, 200);
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) InnerWebViewHelper.m_webLayout.getLayoutParams();
		assertEquals(View.VISIBLE, InnerWebViewHelper.m_webLayout.getVisibility());
		assertEquals(10, place.leftMargin);
		assertEquals(20, place.topMargin);
		assertEquals(300, place.width);
		assertEquals(200, place.height);
		WebView view = InnerWebViewHelper.m_webView;
		// The web view's parent is m_topLayout, not m_webLayout itself.
		assertSame(InnerWebViewHelper.m_topLayout, view.getParent());
		assertEquals("http://game.example/news", shadowOf(view).getLastLoadedUrl());
		InnerWebViewHelper.setURL("http://game.example/events");
		assertEquals("http://game.example/events", shadowOf(view).getLastLoadedUrl());

		// Opening again with HTML replaces the view, so m_webView is read again before checking.
		InnerWebViewHelper.openWebview(InnerWebViewHelper.html, 0, 0, 500, 300);
		view = InnerWebViewHelper.m_webView;
		// HTML is loaded through loadDataWithBaseURL, not loadUrl, and setData takes the same
		// route.
		assertEquals(InnerWebViewHelper.html, shadowOf(view).getLastLoadDataWithBaseURL().data);
		InnerWebViewHelper.setData("<p>news</p>");
		assertEquals("<p>news</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);

		InnerWebViewHelper.removeWebView();
		assertNull(InnerWebViewHelper.m_webView);
		assertEquals(0, InnerWebViewHelper.m_webLayout.getChildCount());
		assertEquals(View.GONE, InnerWebViewHelper.m_webLayout.getVisibility());
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isFocused());
	}

	/** Runs the calls on another thread, as the game's scripts make them, and waits for them. */
	private static void onGameThread(Runnable calls) throws InterruptedException {
		// join only waits until the calls have been made; their UI work runs when the test idles
		// the main looper.
		Thread game = new Thread(calls);
		game.start();
		game.join();
	}

	@Test
	public void callsFromTheGameThreadRunInTurnOnTheUiThread() throws Exception {
		onGameThread(() -> {
			InnerWebViewHelper.openURL("http://game.example/news", 0, 0, 300, 200);
			InnerWebViewHelper.setURL("http://game.example/events");
		});
		// The later setURL is the view's last loaded URL, so the two calls ran in the order they
		// were made.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://game.example/events", shadowOf(InnerWebViewHelper.m_webView).getLastLoadedUrl());

		onGameThread(() -> {
			InnerWebViewHelper.removeWebView();
			// A second removeWebView after the view is gone must not fail, and it leaves
			// m_topLayout null.
			InnerWebViewHelper.removeWebView();
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(InnerWebViewHelper.m_topLayout);
		assertEquals(0, InnerWebViewHelper.m_webLayout.getChildCount());
	}

	@Test
	public void linksLoadInTheViewButTelephoneLinks() {
		// The client is tried on a web view of its own, outside the helper.
		WebView view = new WebView(activity);
		InnerWebViewHelper.UIWebViewClient client = new InnerWebViewHelper.UIWebViewClient();
		// A tel: link is consumed without loading anything, while any other URL is loaded into the
		// same view; both return true.
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:123456"));
		assertNull(shadowOf(view).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(view, "http://game.example/next"));
		assertEquals("http://game.example/next", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void copiesOpensOutsideAndClearsCookies() {
		// Copying puts the text on the system clipboard and shows a toast.
		InnerWebViewHelper.systemCopy("code-123");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已複製到剪貼板", ShadowToast.getTextOfLatestToast());

		// Opening outside starts an ACTION_VIEW activity with the URL as its data.
		InnerWebViewHelper.systemOpenURL("http://game.example/forum");
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("http://game.example/forum"), opened.getData());

		// A cookie is set first so that clearCookies has something to remove.
		CookieManager.getInstance().setCookie("http://game.example", "session=1");
		InnerWebViewHelper.clearCookies();
		assertFalse(CookieManager.getInstance().hasCookies());
	}
}
