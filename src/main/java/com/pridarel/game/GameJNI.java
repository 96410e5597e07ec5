/*
 * Static entry points called from native game code. Most calls post a task object to the UI
 * thread, while results going back to native code are posted to the GL thread with runOnGLThread.
 * Every call reaches the activity through PridaRel.getInstance(), so it must come after that
 * activity's onCreate has stored it.
 */
package com.pridarel.game;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.pridarel.game.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameJNI {
	static long payClickTime = 0;

	public static void showToast(String msg) {
		ToastUtil.show(PridaRel.getInstance(), msg);
	}

	public static void setScreenOrientation(int orientation) {
		Activity activity = PridaRel.getInstance();
		activity.setRequestedOrientation(orientation);
		// The orientation request is applied straight away; only the fullscreen task is posted to
		// the UI thread.
		activity.runOnUiThread(new FullscreenTask(orientation, activity));
	}

	public static void doInstallApk(String fileName) {
		ApkDownloader.installApk(Cocos2dxActivity.getContext(), new File(
				fileName));
	}

	public static void showLoading(String msg) {
		PridaRel.getInstance().runOnUiThread(new ShowLoadingTask(msg));
	}

	public static void hideLoading() {
		PridaRel.getInstance().runOnUiThread(new HideLoadingTask());
	}

	public static void sendImageToWX(String pngData, int length) {
		PridaRel.getInstance().runOnUiThread(new PlaceholderTask());
	}

	/**
	 * The request URL is only logged, and the payment task receives only the type.
	 */
	public static void doPay(String req, int type, HashMap orderInfo) {

		Log.e("requrl", req);
		PridaRel.getInstance().runOnUiThread(new PayClickTask(type));
	}

	public static void doPayByOrder(String order, int type, HashMap orderInfo) {
		PridaRel.getInstance().runOnUiThread(
				new PaymentNotifyTask(order, orderInfo, type));

	}

	/**
	 * The first argument is ignored; the flag reaches native code from the GL thread, not from the
	 * caller's thread.
	 */
	public static void onPayResult(int i, boolean valid) {
		PridaRel.getInstance().runOnGLThread(new PayResultRunnable(valid));
	}

	public static void callWXLogin() {
		PridaRel.getInstance().runOnUiThread(new IdleTask());
	}

	public static void pullWXTokenByCode(String param) {
		PridaRel.getInstance().runOnGLThread(new WxTokenTask(param));
	}

	static native void nativePullWXToken(String string);

	static native void nativeOnPayResult(boolean param);

	public static native String nativeGetConstants(int function,
			int targetPlatform);

	public static void doReopenRequest(String reqUrl) {
		// The task runs on a new background thread, so the caller returns at once.
		new Thread(new UrlDownloadTask(reqUrl)).start();
	}

	/**
	 * Builds a path ending in "jxGameSnap/" under external storage, using the canonical path when
	 * storage is mounted and the absolute path otherwise. If canonicalization throws, dir stays
	 * empty. mkdir creates only the last directory level and its result is ignored, so the
	 * returned path may not exist yet.
	 */
	public static Object getExternalDirectory() {
		String dir = "";

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			try {
				dir = Environment.getExternalStorageDirectory()
						.getCanonicalPath() + File.separator + "jxGameSnap/";
			} catch (IOException e) {

				e.printStackTrace();
			}
		} else {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ File.separator + "jxGameSnap/";
		}

		File f = new File(dir);
		if (!f.exists()) {

			f.mkdir();
		}
		Log.e("path", dir);
		return dir;
	}
}
