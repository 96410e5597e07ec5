package com.pridarel.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts PridaRel as Android does and reads what the game core's stand-in received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	static final File CORE_LOG = new File(System.getenv("GAMECORE_LOG"));
	ActivityController<PridaRel> controller;
	PridaRel activity;

	@Before
	public void launch() {
		CORE_LOG.delete();
		controller = Robolectric.buildActivity(PridaRel.class).setup();
		activity = controller.get();
	}

	/** The in-game browser that openUrl showed last. */
	static GameWebView browser() {
		return ShadowDialog.getLatestDialog().findViewById(R.id.game_browser);
	}

	static List<String> core() {
		try {
			return CORE_LOG.exists() ? Files.readAllLines(CORE_LOG.toPath()) : Collections.emptyList();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Runs the main looper, where the UI and the GL thread's tasks run, until done holds. */
	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	static void awaitCore(String line) throws Exception {
		await(() -> core().contains(line));
	}

	static String awaitToast() throws Exception {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
