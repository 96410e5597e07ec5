/*
 * Main game activity on top of Cocos2dxActivity, and holder of the static entry points that native
 * code calls. onCreate stores the activity in smContext, and the static methods reach the UI
 * through it, so they must not run before then. Web view requests go through runnables to the
 * single WebViewLayout instance. Avatar picking passes camera or gallery results to a crop
 * activity, and the cropped bitmap is uploaded to GameWebView's upload URL. A battery receiver is
 * registered in onResume and unregistered in onPause, and a main-looper handler drives the
 * one-minute home timeout.
 */
package com.pridarel.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pridarel.game.util.AvatarPicker;
import com.pridarel.game.util.LogUtil;
import com.pridarel.game.util.ShortcutUtil;
import com.pridarel.game.util.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PridaRel extends Cocos2dxActivity {
	/**
	 * Request codes tell results apart in onActivityResult: 12 is camera, 13 is gallery and 14 is
	 * crop; payment results use the literal 10.
	 */
	public static final int REQ_CODER_CAMERA = 12;
	public static final int REQ_CODER_CROP = 14;
	public static final int REQ_CODER_DCIM = 13;
	static PridaRel smContext = null;
	/**
	 * Also works as the cancel flag: homeTimeCancle sets it to null, and HomeTimeoutRunnable
	 * checks it before firing.
	 */
	static Runnable homeRunnable = new HomeTimeoutRunnable();
	/**
	 * 60 * 1000 = 60000 ms, which is one minute.
	 */
	static final long HOME_TIMEOUT_MS = 60 * 1000;
	/**
	 * Bound to the main looper, so timeouts run on the UI thread whichever thread calls homeStart.
	 */
	private static final Handler homeHandler = new Handler(Looper.getMainLooper());

	static {
		// Loaded in the static initializer, so the native methods are bound before any of them can
		// be called.
		System.loadLibrary("gamecore");
	}

	public static void CloseWebView() {
		smContext.runOnUiThread(new DismissWebViewRunnable());
	}

	public static native void DBMCallBack(int dbm);

	public static void DownloadApp(int downloadId, String url, String tip) {
		smContext.runOnUiThread(new DownloadAppRunnable(url, tip, downloadId));
	}

	public static void WXShareInGameFromDdzh(String param) {
	}

	/**
	 * Concatenates the identifiers that are available, in a fixed order: device id, then serial
	 * (skipping "unknown"), then ANDROID_ID (skipping the shared value). For example, device id
	 * "A1", serial "S2" and no ANDROID_ID give "A1S2". The Wi-Fi MAC is used only when all three
	 * are empty, and the result can still be empty.
	 */
	public static String GetDeviceCode() {
		String code = "";

		TelephonyManager manager = (TelephonyManager) smContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmpDevice = manager.getDeviceId();
		if (!TextUtils.isEmpty(tmpDevice)) {
			code += tmpDevice;
		}

		String tmpSerial = Build.SERIAL;
		if (!TextUtils.isEmpty(tmpSerial)
				&& !"unknown".equals(tmpSerial)) {
			code += tmpSerial;
		}

		String tmpAndroid = Settings.Secure.getString(smContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(tmpAndroid)
				// 这个ID会在很多款不同品牌和型号的手机上出现
				&& !"9774d56d682e549c".equals(tmpAndroid)) {
			code += tmpAndroid;
		}

		if (TextUtils.isEmpty(code)) {
			WifiManager wm = (WifiManager) smContext
					.getSystemService(WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			if (!TextUtils.isEmpty(mac)) {
				code = mac;
			}
		}

		return code;
	}

	public static String GetDeviceUserName() {
		return Build.MODEL;
	}

	private void GetSignal() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener mylistener = new SignalStrengthListener(this);
		// Both event masks are ORed, so the listener hears signal-strength and service-state
		// changes.
		tm.listen(mylistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
				| PhoneStateListener.LISTEN_SERVICE_STATE);
	}

	public static native void OnWxShareReply(int code);

	public static void OpenBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// The URL goes to whichever activity handles VIEW, started from the stored activity.
		smContext.startActivity(intent);
	}

	public static native void UpdateDownSchedule(int id, int downloaded,
			int total);

	public static void WXSendLinkContent(String title, String desc,
			String thumbUrl, int scene) {
		smContext.runOnUiThread(new EmptyTask());

	}

	public static native void batteryCallBack(float f);

	public static final boolean checkSDcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			// A toast explains the failure before false is returned, so callers need not show one.
			ToastUtil.showDefault(smContext, "请插入手机存储卡再使用本功能");

			return false;
		}
	}

	private static void chosePic() {

		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The picked image comes back in onActivityResult under REQ_CODER_DCIM and is passed on to
		// the crop step.
		smContext.startActivityForResult(intent, REQ_CODER_DCIM);
	}

	public static void destroyWeb() {
		smContext.runOnUiThread(new RemoveWebViewRunnable());
	}

	/**
	 * Same path rule as GameJNI.getExternalDirectory but without logging: on a canonicalization
	 * failure dir is empty, and only the last directory level is created.
	 */
	public static Object getExternalSdCardPath() {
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
		return dir;
	}

	public static PridaRel getInstance() {
		return smContext;
	}

	public static void getPhoneState() {
	}

	public static void homeStart() {
		// Clearing every pending message on the handler keeps at most one timeout queued, and the
		// fresh runnable re-arms the flag after an earlier cancel.
		homeHandler.removeCallbacksAndMessages(null);
		homeRunnable = new HomeTimeoutRunnable();
		homeHandler.postDelayed(homeRunnable, HOME_TIMEOUT_MS);
	}

	/**
	 * Only clears the flag. The queued runnable still runs after the delay but does nothing,
	 * unless a later homeStart has removed it and queued a new one.
	 */
	public static void homeTimeCancle() {
		if (homeRunnable != null) {
			homeRunnable = null;
		}
	}

	public static native void homeTimeOutConnect();

	static void removeWebView() {
		// After hide and destroy the singleton is dropped, so the next showWebViewDlg builds a new
		// layout and web view.
		if (WebViewLayout._instance != null) {
			WebViewLayout._instance.hide();
			WebViewLayout._instance._gameWebView.destroy();
			WebViewLayout._instance = null;
		}
	}

	private static final String TAG = PridaRel.class.getSimpleName();

	private void log(String mes) {
	}

	public static native void onNotifyOpenUrlComplete(int ref);

	public static native boolean onNotifyOpenUrlError(int ref, String errorDesc);

	public static native boolean onNotifyOpenUrlStart(int ref, String url);

	/**
	 * Only url, showType and cppRef are forwarded; dir, heightRatio and mode are not used.
	 */
	public static void openUrl(int cppRef, String url, int showType, int dir,
			int heightRatio, int mode) {
		smContext.runOnUiThread(new ShowWebViewRunnable(url, showType, cppRef));
	}

	public static void sendScreenShootToWX(String path) {
		new Thread(new IdleRunnable()).start();
	}

	public static void sendToFriend(String aContent, String kCaption,
			String kDescription) {
		new Thread(new SendToFriendRunnable()).start();
	}

	static BroadcastReceiver mBatInfoReceiver = new BatteryReceiver();

	/**
	 * Asks a crop activity for a 1:1 crop scaled to 120x120 pixels, returned as a PNG bitmap in
	 * the "data" extra, which onActivityResult reads under REQ_CODER_CROP.
	 */
	private void startCropActivity(Uri data) {

		Log.e("startPhotoZoomActivity", data.getPath());
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);// 输出X方向的像素
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());// 输出图片格式
		startActivityForResult(intent, REQ_CODER_CROP);
	}

	/**
	 * Returns the top edge of the window's visible display frame, in pixels.
	 */
	public int getwidth() {
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		return rectangle.top;
	}

	/**
	 * 检查手机信息 模拟器不支持
	 **/
	public void checkPhoneInfo() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String brand = Build.BRAND; // 手机厂商
		// AVD模拟器

		String simWifi = tm.getSimOperatorName();
		String model = Build.MODEL; // 手机型号
		// The activity finishes only when operator name, brand and model all match these three
		// values together.
		if ("Android".equals(simWifi) && brand.equals("generic")
				&& model.equals("sdk")) {

			ToastUtil.showDefault(this, "avd mode not support");
			finish();
		}
	}

	public void getDbm() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener mylistener = new SignalLevelListener(this);
		tm.listen(mylistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
				| PhoneStateListener.LISTEN_SERVICE_STATE);
	}

	/**
	 * Maps the prefix of the SIM operator code to a display label, with a fallback label for any
	 * other prefix; the result is null when getSimOperator returns null. The context parameter is
	 * not read.
	 */
	public String getOpraterName(Context context) {
		String ProvidersName = null;
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSimOperator();
		if (IMSI != null) {
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			} else {
				ProvidersName = "未知运营商";
			}
		}
		return ProvidersName;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// Every branch sits in a catch-all, so a failure such as a missing pay_result extra is
		// only printed and super.onActivityResult still runs.
		try {
			if (requestCode == REQ_CODER_CROP && data != null
					&& data.getExtras() != null) {

				Bitmap bmData = data.getExtras().getParcelable("data");
				AvatarPicker.uploadBitmap(bmData, GameWebView.getuploadUrl());
			} else if (requestCode == REQ_CODER_CAMERA && resultCode == RESULT_OK) { // sdcard保存，使用临时文件
				// The crop source here is the file at the temp avatar path, not data from the
				// returned intent.
				File tempFile = new File(AvatarPicker.getTempAvatarPath(
						PridaRel.smContext));
				Uri uri = Uri.fromFile(tempFile);
				LogUtil.log(uri.getPath());
				startCropActivity(uri);

			} else if (requestCode == REQ_CODER_DCIM && data != null) {
				startCropActivity(data.getData());
			} else if (requestCode == 10 && data != null) {
				// The result code is ignored. A case-insensitive "success" gives true and any
				// other value gives false, while only "fail" and "cancel" get their own toasts.
				String str = data.getExtras().getString("pay_result");
				GameJNI.onPayResult(1, str.equalsIgnoreCase("success"));
				if (str.equalsIgnoreCase("success")) {
					ToastUtil.showDefault(this, "支付成功！");
				} else if (str.equalsIgnoreCase("fail")) {
					ToastUtil.showDefault(this, "支付失败！");
				} else if (str.equalsIgnoreCase("cancel")) {
					ToastUtil.showDefault(this, "支付取消！");
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("onCreate");
		checkPhoneInfo();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// smContext is set after checkPhoneInfo, and the static entry points depend on it from
		// here on.
		smContext = this;
		ShortcutUtil.createShortcut(this, PridaRel.class,
				getString(R.string.app_name), R.drawable.shortcut);// 创建系统桌面快捷方式
		// GetSignal and getDbm each register their own telephony listener for the same events.
		GetSignal();
		getDbm();

	}

	public LinearLayout onCreateLayout(Cocos2dxGLSurfaceView gl) {
		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);
		l.addView(gl);
		log("onCreateLayout");
		return l;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		log("onCreateView");
		return glSurfaceView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		log("onPause");
		// Pairs with the registration in onResume, so the receiver is only registered while the
		// activity is resumed.
		unregisterReceiver(mBatInfoReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		log("onResume");
		// A sticky battery broadcast is delivered right after registration, so native code gets a
		// level on every resume.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED)); // 注册广播接收器
	}
}
