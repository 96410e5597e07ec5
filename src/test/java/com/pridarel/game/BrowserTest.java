/*
 * Drives the in-game browser that PridaRel.openUrl shows in a dialog, through the web view's
 * client, chrome client, download listener and its JavaScript interface named android. Each test
 * checks the dialog, its views and the last loaded URL, and reads the core calls back through
 * core().
 */
package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

public class BrowserTest extends GameTestBase {
	static final String PAGE = "http://127.0.0.1/shop";

	@Test
	public void openUrlShowsPageAndTellsCoreOfItsLoad() throws Exception {
		// The first argument, 9, is the id that every core notification carries back, as the
		// expected lines show.
		PridaRel.openUrl(9, PAGE, 0, 0, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(PAGE, shadowOf(browser()).getLastLoadedUrl());
		View progress = dialog.findViewById(R.id.pb_progress);
		assertEquals(View.VISIBLE, progress.getVisibility());
		WebViewClient client = shadowOf(browser()).getWebViewClient();
		client.onPageStarted(browser(), PAGE, null);
		client.onPageFinished(browser(), PAGE);
		assertEquals(View.GONE, progress.getVisibility());
		client.onReceivedError(browser(), -2, "no network", PAGE);
		// Four client events yield five core lines in this exact order, so the assertion fixes
		// both which events notify the core and in what sequence.
		assertEquals("[onNotifyOpenUrlStart 9 " + PAGE + ", onNotifyOpenUrlStart 9 " + PAGE
				+ ", onNotifyOpenUrlComplete 9, onNotifyOpenUrlStart 9 " + PAGE
				+ ", onNotifyOpenUrlError 9 no network]", core().toString());
	}

	@Test
	public void tappedLinkLoadsOnceCoreAllowsItAndShareLinkNever() throws Exception {
		PridaRel.openUrl(9, PAGE, 0, 0, 0, 0);
		WebViewClient client = shadowOf(browser()).getWebViewClient();
		// Returning true keeps the web view from loading the link itself; the link is loaded only
		// after the core has logged its start.
		assertTrue(client.shouldOverrideUrlLoading(browser(), PAGE + "/item"));
		assertEquals(PAGE, shadowOf(browser()).getLastLoadedUrl());
		awaitCore("onNotifyOpenUrlStart 9 " + PAGE + "/item");
		assertEquals(PAGE + "/item", shadowOf(browser()).getLastLoadedUrl());
		// A share action link is reported to the core but is never loaded into the page.
		client.shouldOverrideUrlLoading(browser(), "pridarel://action?do=share&to=wx");
		awaitCore("onNotifyOpenUrlStart 9 pridarel://action?do=share&to=wx");
		assertEquals(PAGE + "/item", shadowOf(browser()).getLastLoadedUrl());
	}

	@Test
	public void topBarMenuBackAndClose() throws Exception {
		PridaRel.openUrl(9, PAGE, 0, 0, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ShadowWebView web = shadowOf(browser());
		((JsBridge) web.getJavascriptInterface("android")).callbackTopBar("{\"back\":\"" + PAGE
				+ "/home\",\"title\":\"商城\",\"menus\":{\"title\":\"<b>菜单</b>\",\"url\":\"" + PAGE
				+ "/menu\"}}");
		// The menu title arrives as HTML, and the button is expected to show its text without the
		// tags.
		TextView title = dialog.findViewById(R.id.txt_title);
		Button menu = dialog.findViewById(R.id.btn_ext_content);
		assertEquals("商城", title.getText().toString());
		assertEquals("菜单", menu.getText().toString());
		menu.performClick();
		assertEquals(PAGE + "/menu", web.getLastLoadedUrl());
		assertEquals(View.GONE, menu.getVisibility());

		// Back takes effect on key down by loading the back URL, and the key up that follows a top
		// bar with an empty back must leave the dialog open.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(PAGE + "/home", web.getLastLoadedUrl());
		((JsBridge) web.getJavascriptInterface("android")).callbackTopBar( // before the key is up
				"{\"back\":\"\",\"title\":\"首页\",\"menus\":{\"title\":\"\",\"url\":\"\"}}");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("首页", title.getText().toString());
		assertTrue(dialog.isShowing());
		// Closing notifies the core once, and the web view is reset later rather than inside this
		// call: blank page, title back to its loading text and history cleared. That is why the
		// test waits.
		dialog.findViewById(R.id.btn_game_back).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("[nativeWebViewClosed]", core().toString());
		await(() -> "about:blank".equals(web.getLastLoadedUrl()));
		assertEquals("about:blank", web.getLastLoadedUrl());
		assertEquals("加载中...", title.getText().toString());
		assertTrue(web.wasClearHistoryCalled());
	}

	@Test
	public void pageBridgeIsOfferedFromApi17Only() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to 16 and restored in finally, so later tests see the real level even
		// if the assertion fails.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16);
		try {
			// At level 16 no android interface is registered, while at the real level below one
			// is.
			assertNull(shadowOf(new GameWebView(activity, null)).getJavascriptInterface("android"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertNotNull(shadowOf(new GameWebView(activity, null)).getJavascriptInterface("android"));
	}

	@Test
	public void jsAlertShowsDialog() {
		PridaRel.openUrl(9, PAGE, 0, 0, 0, 0);
		// The JsResult callback does nothing; only the alert's title and message are checked.
		shadowOf(browser()).getWebChromeClient().onJsAlert(browser(), PAGE, "已领取",
				new JsResult(result -> { }));
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("已领取", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void closeWebViewDismissesBrowser() {
		PridaRel.openUrl(9, PAGE, 0, 0, 0, 0);
		PridaRel.CloseWebView();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void destroyWebTakesBrowserDown() {
		// After destroyWeb, a second openUrl must build a new web view rather than reuse the
		// first, and it must load the new URL.
		PridaRel.openUrl(3, "http://127.0.0.1/first", 0, 0, 0, 0);
		GameWebView first = browser();
		PridaRel.destroyWeb();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		PridaRel.openUrl(3, "http://127.0.0.1/second", 0, 0, 0, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotSame(first, browser());
		assertEquals("http://127.0.0.1/second", shadowOf(browser()).getLastLoadedUrl());
	}

	@Test
	public void downloadLinkInPageOpensSystemBrowser() {
		PridaRel.openUrl(3, PAGE, 0, 0, 0, 0);
		// The VIEW intent that follows carries the URL alone as its data; the other four arguments
		// are dropped.
		shadowOf(browser()).getDownloadListener().onDownloadStart("http://127.0.0.1/game.apk",
				"agent", "attachment", "application/vnd.android.package-archive", 1024);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/game.apk", view.getDataString());
	}
}
