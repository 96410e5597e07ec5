/*
 * Robolectric tests of the avatar upload path. The JS bridge's uploadAvatar opens a chooser, an
 * album pick leads to a crop request, and the cropped bitmap is posted as a multipart form to a
 * local server from GameTestBase. The tests set that server's status and answer, and read its body
 * and cookie. Each outcome is shown as a toast.
 */
package com.pridarel.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;

import com.pridarel.game.util.AvatarPicker;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class UploadTest extends GameTestBase {
	@Test
	public void pickedAndCroppedPictureIsUploaded() throws Exception {
		answer = "{\"msg\":\"头像已更新\"}".getBytes(UTF_8);
		String url = serve() + "/avatar";
		CookieManager.getInstance().setCookie(url, "sid=42");
		// Opening a page creates the browser whose "android" JavaScript interface is fetched on
		// the next line.
		PridaRel.openUrl(7, "http://127.0.0.1/me", 0, 0, 0, 0);
		((JsBridge) shadowOf(browser()).getJavascriptInterface("android")).uploadAvatar(url);
		// Item 1 of the chooser dialog is the album, so a pick intent is started next.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		shadow.receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for 120-pixel output, matching the bitmap that cropped() returns.
		assertEquals(120, crop.getIntExtra("outputX", 0));
		shadow.receiveResult(crop, Activity.RESULT_OK, cropped());

		awaitToast("头像已更新");
		assertTrue(body.contains("name=\"app\"\r\n\r\n1\r\n"));
		assertTrue(body.contains("name=\"type\"\r\n\r\nmobile\r\n"));
		assertTrue(body.contains("name=\"cut\"\r\n\r\n1\r\n"));
		// The uploaded file name has the form m_<lowercase letters, digits or
		// underscores>_<digits>.jpg.
		assertTrue(body.matches("(?s).*name=\"upimg\"; filename=\"m_[a-z0-9_]+_\\d+\\.jpg\".*"));
		// The session cookie set for the upload URL in CookieManager must reach the server
		// unchanged.
		assertEquals("sid=42", cookie);
	}

	@Test
	public void onlyATakenPhotoIsCropped() {
		// A cancelled camera result starts nothing, while an OK result starts a crop even with
		// null data, because the crop reads the temp avatar file rather than the intent.
		activity.onActivityResult(PridaRel.REQ_CODER_CAMERA, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		activity.onActivityResult(PridaRel.REQ_CODER_CAMERA, Activity.RESULT_OK, null);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(new File(AvatarPicker.getTempAvatarPath(activity))), crop.getData());
	}

	@Test
	public void refusedOrUnreadableAnswerIsToldAsFailed() throws Exception {
		GameWebView.uploadUrl = serve();
		// A 500 status gives the bare failure toast, but a 200 whose answer does not parse as the
		// expected JSON adds " json error".
		status = 500;
		activity.onActivityResult(PridaRel.REQ_CODER_CROP, Activity.RESULT_OK, cropped());
		awaitToast("上传失败！");
		status = 200;
		activity.onActivityResult(PridaRel.REQ_CODER_CROP, Activity.RESULT_OK, cropped());
		awaitToast("上传失败！ json error");
	}

	private static Intent cropped() {
		// The crop result carries the image as a Bitmap in the "data" extra.
		return new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
	}
}
