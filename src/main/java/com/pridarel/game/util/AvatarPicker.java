/*
 * Gets an avatar image from the camera or the gallery and uploads image bytes. takePhoto and
 * pickImage need a context that is an Activity, since they start activities for results with
 * PridaRel request codes. The camera writes to the path built by getTempAvatarPath. uploadBitmap
 * passes the bitmap through BitmapUtil.compress and sends it in an UploadRequest with fixed
 * params, the file under field upimg, the WebView cookies for that URL and an UploadHandler.
 */
package com.pridarel.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.webkit.CookieManager;

import com.pridarel.game.PridaRel;

import java.io.File;
import java.util.Locale;

public class AvatarPicker {

	private Context context;

	public AvatarPicker(Context context) {
		this.context = context;
	}

	/**
	 * Uses the app's external cache dir and falls back to the external storage root when that dir
	 * is null.
	 */
	public static String getTempAvatarPath(Context context) {
		File dir = context.getExternalCacheDir();
		if (null != dir) {
			return new File(dir, "temp_avatar.png").getPath();
		}
		return Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "temp_avatar.png";
	}

	public static void uploadBitmap(Bitmap bm, String url) {
		uploadBytes(url, BitmapUtil.compress(bm, 85, true));
	}

	private static void uploadBytes(String url, byte[] data) {
		if (null == data) {
			ToastUtil.showDefault(PridaRel.getContext(), "图片空数据！");
			return;
		}
		UploadRequest request = new UploadRequest(PridaRel.getContext(), url);
		request.addParam("app", "1");
		request.addParam("type", "mobile");
		request.addParam("cut", "1");
		request.addFile(new UploadFile("upimg", buildFileName(), data, null));
		request.setCookie(CookieManager.getInstance().getCookie(url));
		request.setListener(new UploadHandler());
		request.send();
	}

	/**
	 * Builds the file name from the lowercased device model with spaces turned to underscores,
	 * plus epoch seconds; e.g. model "Model X 2" at 123456789 ms gives m_model_x_2_123456.jpg.
	 */
	private static String buildFileName() {
		String model = Build.MODEL.replaceAll(" ", "_").toLowerCase(
				Locale.getDefault());
		return String.format("m_%s_%s.jpg", model,
				System.currentTimeMillis() / 1000);
	}

	/**
	 * Returns free external storage in whole megabytes: blocks times block size, then divided by
	 * 1024 twice; e.g. 1000 blocks of 4096 bytes give 4000 KB, then 3 MB, so less than 1 MB free
	 * reports 0.
	 */
	public long getAvailableSpace() {
		long size = 0;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		size = availableBlocks * blockSize / 1024;
		size = size / 1024;
		return size;
	}

	public void takePhoto() {
		// A result of 0 means under 1 MB free, which is treated as full.
		if (getAvailableSpace() <= 0) {
			ToastUtil.showDefault(context, "默认存储空间已满！");
			return;
		}
		File cameraFile = new File(getTempAvatarPath(context));
		// Removes any earlier capture from the path the camera writes to.
		if (cameraFile.exists()) {
			cameraFile.delete();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		((Activity) context).startActivityForResult(intent, PridaRel.REQ_CODER_CAMERA);
	}

	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		((Activity) context).startActivityForResult(intent, PridaRel.REQ_CODER_DCIM);
	}
}
