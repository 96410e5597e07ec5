package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CoreCallsTest extends GameTestBase {
	@Test
	public void homeTimeoutReachesCoreUnlessCancelled() throws Exception {
		PridaRel.homeStart();
		PridaRel.homeTimeCancle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PridaRel.HOME_TIMEOUT_MS));
		assertFalse(core().contains("homeTimeOutConnect"));
		PridaRel.homeStart();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PridaRel.HOME_TIMEOUT_MS));
		assertEquals(1, core().size());
		assertEquals("homeTimeOutConnect", core().get(0));
	}

	@Test
	public void secondPayTapWithinTwoSecondsGetsHint() throws Exception {
		GameJNI.exitTime = 0;
		GameJNI.doPay("http://127.0.0.1/pay", 1, null);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		GameJNI.doPay("http://127.0.0.1/pay", 1, null);
		assertEquals("提示：连续点击了多次", awaitToast());
	}
}
