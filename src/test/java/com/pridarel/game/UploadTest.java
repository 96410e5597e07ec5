package com.pridarel.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class UploadTest extends GameTestBase {
	HttpServer server;
	String url;
	volatile int status = 200;
	volatile String body;
	volatile String cookie;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/avatar", ex -> {
			body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			cookie = ex.getRequestHeaders().getFirst("Cookie");
			byte[] answer = "{\"msg\":\"头像已更新\"}".getBytes(UTF_8);
			ex.sendResponseHeaders(status, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/avatar";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void pickedAndCroppedPictureIsUploaded() throws Exception {
		CookieManager.getInstance().setCookie(url, "sid=42");
		PridaRel.openUrl(7, "http://127.0.0.1/me", 0, 0, 0, 0);
		((JsBridge) shadowOf(browser()).getJavascriptInterface("android")).uploadAvatar(url);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(120, crop.getIntExtra("outputX", 0));
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
				Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));

		assertEquals("头像已更新", awaitToast());
		assertTrue(body.contains("name=\"app\"\r\n\r\n1\r\n"));
		assertTrue(body.contains("name=\"type\"\r\n\r\nmobile\r\n"));
		assertTrue(body.contains("name=\"cut\"\r\n\r\n1\r\n"));
		assertTrue(body.matches("(?s).*name=\"upimg\"; filename=\"m_[a-z0-9_]+_\\d+\\.jpg\".*"));
		assertEquals("sid=42", cookie);
	}

	@Test
	public void refusedUploadIsToldAsFailed() throws Exception {
		status = 500;
		GameWebView.uploadUrl = url;
		activity.onActivityResult(PridaRel.REQ_CODER_CROP, Activity.RESULT_OK, new Intent()
				.putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		assertEquals("上传失败！", awaitToast());
	}
}
