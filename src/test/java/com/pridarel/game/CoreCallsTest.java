/*
 * Checks the calls between PridaRel, GameJNI and the game core: battery and signal reports, device
 * identity, screen mode, loading and pay dialogs, pay results, HTTP requests, storage paths and
 * the home timeout. Inputs are set on Robolectric's shadow services, and outputs are read from
 * dialogs, toasts, started intents or core log lines. Several calls finish on another thread or on
 * a later turn of the main looper, so those tests wait through awaitCore or awaitToast.
 */
package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.pridarel.game.order.PayState;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public class CoreCallsTest extends GameTestBase {
	@Test
	public void batteryLevelReachesCore() throws Exception {
		// A bare battery intent with level 57 is enough, and the level reaches the core unchanged.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57));
		awaitCore("batteryCallBack 57");
	}

	@Test
	public void signalLevelFollowsOperatorAndThresholds() {
		ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
		phone.setSimOperator("46003"); // 中国电信 reads CDMA dBm
		// Each value sits on a threshold edge, so the five readings walk the levels down from 4 to
		// 0 in order.
		for (int dbm : new int[] {-89, -90, -92, -95, -98}) {
			phone.getListener().onSignalStrengthsChanged(strength(31, dbm));
		}
		phone.setSimOperator("46000"); // others turn GSM ASU to dBm: 2 * 7 - 113 = -99
		// The CDMA value -50 passed here is ignored, because for this operator only the GSM
		// reading decides.
		phone.getListener().onSignalStrengthsChanged(strength(7, -50));
		assertEquals("[DBMCallBack 4, DBMCallBack 3, DBMCallBack 2, DBMCallBack 1, DBMCallBack 0,"
				+ " DBMCallBack 0]", core().toString());
	}

	@Test
	public void operatorNameByImsiPrefix() {
		ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
		// The last case shows that an operator code outside the listed ones gets the fallback
		// name.
		String[][] cases = {{"46000", "中国移动"}, {"46002", "中国移动"}, {"46007", "中国移动"},
				{"46001", "中国联通"}, {"46003", "中国电信"}, {"46011", "未知运营商"}};
		for (String[] c : cases) {
			phone.setSimOperator(c[0]);
			assertEquals(c[0], c[1], activity.getOpraterName(activity));
		}
	}

	@Test
	public void deviceCodeJoinsIdsSkipsKnownBadOnesElseMac() {
		// With a device id, a serial and an Android id all present, the code is their plain
		// concatenation.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860001");
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN9");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("860001SN9a1b2", PridaRel.GetDeviceCode());

		// With no device id, a serial of unknown and an Android id the code rejects, none is used
		// and the Wi-Fi MAC address is returned instead.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId(null);
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "unknown");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
				"9774d56d682e549c");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals("aa:bb:cc:dd:ee:ff", PridaRel.GetDeviceCode());
	}

	@Test
	public void deviceUserNameIsModel() {
		ShadowBuild.setModel("MI 8");
		assertEquals("MI 8", PridaRel.GetDeviceUserName());
	}

	@Test
	public void openBrowserStartsView() {
		PridaRel.OpenBrowser("http://127.0.0.1/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/news", view.getDataString());
	}

	@Test
	public void showToastShowsMessage() throws Exception {
		GameJNI.showToast("欢迎");
		awaitToast("欢迎");
	}

	@Test
	public void screenOrientationOneLeavesFullScreen() {
		// Orientation 1 is requested as given, the full-screen flag is cleared and the status bar
		// becomes translucent; 0 sets full screen again.
		GameJNI.setScreenOrientation(1);
		assertEquals(1, activity.getRequestedOrientation());
		int flags = activity.getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
		GameJNI.setScreenOrientation(0);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void loadingDialogShowsAndHidesWithPaidToast() throws Exception {
		// A message shows the tip text, while a null message replaces the dialog with a new one
		// whose tip is hidden.
		GameJNI.showLoading("请稍候");
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals(View.VISIBLE, loading.findViewById(R.id.tipTextView).getVisibility());
		GameJNI.showLoading(null);
		assertFalse(loading.isShowing());
		loading = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, loading.findViewById(R.id.tipTextView).getVisibility());
		// State 1 makes hideLoading toast success and reset the state to -1, so a later hide stays
		// silent.
		PayState.setState(1);
		GameJNI.hideLoading();
		assertFalse(loading.isShowing());
		awaitToast("支付成功!");
		assertEquals(-1, PayState.getState());
	}

	@Test
	public void secondPayTapWithinTwoSecondsGetsHint() throws Exception {
		// Zeroing the shared click time keeps a tap left over from an earlier test from triggering
		// the hint.
		GameJNI.payClickTime = 0;
		GameJNI.doPay("http://127.0.0.1/pay", 1, null);
		// The pause and looper run let the first tap's task finish, so the missing toast is a real
		// result and not a timing gap.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		GameJNI.doPay("http://127.0.0.1/pay", 1, null);
		awaitToast("提示：连续点击了多次");
	}

	@Test
	public void payOrderInState100ShowsNotice() {
		// State 100 shows its msg in an alert under a fixed title.
		GameJNI.doPayByOrder("{\"state\":100,\"msg\":\"订单已到账\"}", 1, null);
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("支付通知", alert.getTitle());
		assertEquals("订单已到账", alert.getMessage());
	}

	@Test
	public void payResultIsToastedAndReachesCore() throws Exception {
		// Request code 10 with a pay_result extra: cancel is toasted and reported as false, while
		// SUCCESS in capitals is reported as true.
		activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		awaitToast("支付取消！");
		awaitCore("nativeOnPayResult false");
		activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "SUCCESS"));
		awaitToast("支付成功！");
		awaitCore("nativeOnPayResult true");
	}

	@Test
	public void wxTokenCodeReachesCore() throws Exception {
		GameJNI.pullWXTokenByCode("code-81");
		awaitCore("nativePullWXToken code-81");
	}

	@Test
	public void reopenRequestIsSent() throws Exception {
		// The path and query must reach the server unchanged.
		GameJNI.doReopenRequest(serve() + "/reopen?uid=5");
		await(() -> asked != null);
		assertEquals("/reopen?uid=5", asked);
	}

	@Test
	public void snapshotDirectoryIsMade() throws Exception {
		// The directory is created under external storage, and GameJNI and PridaRel both return
		// the same path with a trailing slash.
		String expected = Environment.getExternalStorageDirectory().getCanonicalPath() + "/jxGameSnap/";
		assertEquals(expected, GameJNI.getExternalDirectory());
		assertTrue(new File(expected).isDirectory());
		assertEquals(expected, PridaRel.getExternalSdCardPath());
	}

	@Test
	public void sdCardCheckFollowsMountState() throws Exception {
		assertTrue(PridaRel.checkSDcard());
		// Once storage is removed the check fails and asks the user, by toast, to insert a card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(PridaRel.checkSDcard());
		awaitToast("请插入手机存储卡再使用本功能");
	}

	@Test
	public void widthIsTopOfVisibleFrameNoneInFullScreen() {
		// Right after launch, getwidth must return 0.
		assertEquals(0, activity.getwidth());
	}

	@Test
	public void homeTimeoutReachesCoreUnlessCancelled() throws Exception {
		PridaRel.homeStart();
		// Cancelling right after starting must stop the timer, so nothing reaches the core after a
		// full timeout; without the cancel, exactly one call arrives.
		PridaRel.homeTimeCancle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PridaRel.HOME_TIMEOUT_MS));
		assertFalse(core().contains("homeTimeOutConnect"));
		PridaRel.homeStart();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PridaRel.HOME_TIMEOUT_MS));
		assertEquals("[homeTimeOutConnect]", core().toString());
	}

	/**
	 * Builds a strength that reports only the two readings SignalLevelListener uses, by overriding
	 * just those getters.
	 */
	private static SignalStrength strength(int gsmAsu, int cdmaDbm) {
		return new SignalStrength() {
			@Override
			public int getGsmSignalStrength() {
				return gsmAsu;
			}

			@Override
			public int getCdmaDbm() {
				return cdmaDbm;
			}
		};
	}
}
