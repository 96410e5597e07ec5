/*
 * Robolectric tests of the game activity's startup, run against the activity and controller that
 * GameTestBase builds. One test checks the view tree and the keep-screen-on flag, then that a
 * shortcut request happens once across two launches, then that a battery receiver is registered
 * until pause. The other fakes an emulator's SIM operator, brand and model, and expects the
 * activity to finish with a toast.
 */
package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class StartTest extends GameTestBase {
	@Test
	public void startLaysOutGlViewAsksShortcutOnceAndFollowsBattery() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		// The GL view must be the first child of the layout that the activity puts at the root of
		// the content view.
		assertTrue(layout.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1, shortcutRequests());
		// A second, fully set-up activity leaves the count at 1, so the shortcut is not requested
		// again on a later launch.
		Robolectric.buildActivity(PridaRel.class).setup();
		assertEquals(1, shortcutRequests());

		assertTrue(batteryReceiverRegistered());
		controller.pause();
		assertFalse(batteryReceiverRegistered());
	}

	@Test
	public void emulatorIsRefused() throws Exception {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperatorName("Android");
		ShadowBuild.setBrand("generic");
		ShadowBuild.setModel("sdk");
		PridaRel emulated = Robolectric.buildActivity(PridaRel.class).create().get();
		assertTrue(emulated.isFinishing());
		awaitToast("avd mode not support");
	}

	/**
	 * This matches by identity against the static PridaRel.mBatInfoReceiver, so only that exact
	 * receiver instance counts as registered.
	 */
	private static boolean batteryReceiverRegistered() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver == PridaRel.mBatInfoReceiver);
	}
}
