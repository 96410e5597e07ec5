package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BrowserTest extends GameTestBase {
	@Test
	public void destroyWebTakesBrowserDown() {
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
		PridaRel.openUrl(3, "http://127.0.0.1/shop", 0, 0, 0, 0);
		shadowOf(browser()).getDownloadListener().onDownloadStart("http://127.0.0.1/game.apk",
				"agent", "attachment", "application/vnd.android.package-archive", 1024);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/game.apk", view.getDataString());
	}
}
