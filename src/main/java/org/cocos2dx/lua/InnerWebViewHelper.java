/*
 * Shows an in-game WebView in a frame layout laid over the Cocos2dx activity, and also copies text
 * to the clipboard, clears cookies and opens URLs in an external app. init must run first, because
 * it stores the activity and adds the hidden container that every later call uses. openURL and
 * openWebview first queue removeWebView, then build a fresh WebView at the given position and size
 * inside m_topLayout. setURL and setData reload whichever WebView is current, and removeWebView
 * tears it down and returns focus to the GL view. All view work goes through runOnUiThread, so the
 * view fields are changed on the UI thread except during init.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class InnerWebViewHelper {
	private static Cocos2dxActivity instance = null;
	static final String html = "<!DOCTYPE html><head><meta charset=\"UTF-8\" /><script>"
			+ "function draw(id) { var canvas = document.getElementById(id); if (canvas == null) return false; var context = canvas.getContext('2d'); context.fillStyle = \"#ffb244\"; context.fillRect(0, 0, 500, 300); } </script> </head> <body onLoad=\"draw('canvas');\"> <canvas id=\"canvas\" width=\"500\" height=\"300\"/> </body> </html>";

	public static class UIWebViewClient extends WebViewClient {

		/**
		 * Any URL that does not contain "tel:" anywhere, not only as its scheme, is loaded in this
		 * same WebView. Returning true in every case means tel: links are neither loaded here nor
		 * passed to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 只要不是跳转电话页面，都在当前页面显示
			if (url.indexOf("tel:") < 0) {
				// 使用当前WebView处理跳转
				view.loadUrl(url);
			}
			// 处理完成,返回true
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}
	}

    public static void clearCookies() {
		// The CookieSyncManager instance is created before CookieManager is used, because older
		// Android versions need it. Unlike the other methods, this one runs on the caller's
		// thread.
		CookieSyncManager.createInstance(instance);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	public static void init(Cocos2dxActivity context) {
		instance = context;
		m_webLayout = new FrameLayout(instance);
		// The initial 800x640 size and bottom-left gravity last only until openURL or openWebview
		// replaces the layout parameters. The container starts GONE and non-focusable, so it does
		// not take focus from the game view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(800,
				640);
		params.gravity = Gravity.LEFT | Gravity.BOTTOM;
		instance.addContentView(m_webLayout, params);
		m_webLayout.setFocusable(false);
		m_webLayout.setVisibility(View.GONE);
	}

	static FrameLayout m_webLayout = null;
	static LinearLayout m_topLayout = null;
	static WebView m_webView = null;

	public static void openURL(final String finalUrl, final int x, final int y,
			final int width, final int height) {
		// removeWebView is queued before the builder Runnable and runOnUiThread keeps that order,
		// so the old WebView is destroyed before the new one is added and at most one exists.
		removeWebView();
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webLayout.setVisibility(View.VISIBLE);
				Log.d("WebView", "openURL " + x + " " + y + " " + width + " "
						+ height);
				// x and y become left and top margins from the parent's top-left corner. For
				// example, x=100, y=50 and width=400 place the view's left edge at 100 px and its
				// right edge at 500 px.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						width, height);
				params.gravity = Gravity.LEFT | Gravity.TOP;
				params.leftMargin = x;
				params.topMargin = y;
				m_webLayout.setLayoutParams(params);

				m_webView = new WebView(instance);
				// A transparent background lets the game show through wherever the page does not
				// paint.
				m_webView.setBackgroundColor(0);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setSupportZoom(false);
				m_webView.getSettings().setBuiltInZoomControls(false);// 隐藏缩放按钮
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
				m_webView.getSettings().setSavePassword(false);
				// These built-in bridges are removed explicitly because JavaScript is enabled
				// above, so loaded pages cannot reach them.
				m_webView.removeJavascriptInterface("searchBoxJavaBridge_");
				m_webView
						.removeJavascriptInterface("accessibilityTraversal");
				m_webView.removeJavascriptInterface("accessibility");
				m_webView.loadUrl(finalUrl);
				// The WebView takes focus so the page receives input; removeWebView later gives
				// focus back to Cocos2dxGLSurfaceView.
				m_webView.requestFocus();
				m_webView.setWebViewClient(new UIWebViewClient());

				m_topLayout = new LinearLayout(instance);
				m_topLayout.setOrientation(LinearLayout.VERTICAL);
				m_topLayout.addView(m_webView);
				m_webLayout.addView(m_topLayout);
			}
		});
	}

	public static void openWebview(final String finalData, final int x, final int y,
							 final int width, final int height) {
		removeWebView();
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webLayout.setVisibility(View.VISIBLE);
				Log.d("WebView", "openWebview " + x + " " + y + " " + width + " "
						+ height);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						width, height);
				params.gravity = Gravity.LEFT | Gravity.TOP;
				params.leftMargin = x;
				params.topMargin = y;
				m_webLayout.setLayoutParams(params);

				m_webView = new WebView(instance);
				m_webView.setBackgroundColor(0);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings().setSupportZoom(false);
				m_webView.getSettings().setBuiltInZoomControls(false);// 隐藏缩放按钮
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
				m_webView.getSettings().setDefaultTextEncodingName("UTF-8"); 
				m_webView.getSettings().setSavePassword(false);
				m_webView.removeJavascriptInterface("searchBoxJavaBridge_");
				m_webView
						.removeJavascriptInterface("accessibilityTraversal");
				m_webView.removeJavascriptInterface("accessibility");
				// The markup is loaded as UTF-8 HTML with a null base URL, so relative links in it
				// have nothing to resolve against.
				m_webView.loadDataWithBaseURL(null, finalData, "text/html", "utf-8", null);
				m_webView.requestFocus();
				m_webView.setWebViewClient(new UIWebViewClient());

				m_topLayout = new LinearLayout(instance);
				m_topLayout.setOrientation(LinearLayout.VERTICAL);
				m_topLayout.addView(m_webView);
				m_webLayout.addView(m_topLayout);
			}
		});
	}

	public static void removeWebView() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Has no effect when no WebView is open, so calling it again, or before anything
				// is opened, changes nothing.
				if (m_topLayout != null) {
					if (m_webView != null) {
						m_topLayout.removeView(m_webView);
						m_webView.destroy();
						m_webView = null;
					}
					m_webLayout.removeView(m_topLayout);
					m_topLayout.destroyDrawingCache();
					m_topLayout = null;
					m_webLayout.setVisibility(View.GONE);
					Cocos2dxGLSurfaceView.getInstance().requestFocus();
				}
			}
		});
	}

	public static void setData(final String data) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ignored when no WebView is open; the data is not kept for a later open.
				if (m_webView != null) {
					m_webView.getSettings().setDefaultTextEncodingName("UTF-8");
					m_webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
				}
			}
		});
	}

	public static void setURL(final String url) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (m_webView != null) {
					m_webView.loadUrl(url);
				}
			}
		});
	}

	public static void systemCopy(final String text) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Below Honeycomb only the older android.text ClipboardManager is available.
					// Newer versions use ClipData, with the copied text also used as the clip
					// label.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						ClipboardManager clip = (ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(text); // 复制
					} else {
						android.content.ClipboardManager clip = (android.content.ClipboardManager) instance.getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setPrimaryClip(ClipData.newPlainText(text, text));
					}
					Toast.makeText(InnerWebViewHelper.instance.getApplicationContext(), "已複製到剪貼板", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Log.d("InnerWebViewHelper", e.toString());
				}
			}
		});
	}

	public static void systemOpenURL(final String url) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					instance.startActivity(it);
				} catch (Exception ex) {
				}
			}
		});
	}
}
