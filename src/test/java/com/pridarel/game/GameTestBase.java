/*
 * Gives every test a freshly launched PridaRel, an empty core log and mounted external storage,
 * plus helpers for a local HTTP server, capturing process exit, and polling. Calls into the game
 * core are read back as the lines of the file named by GAMECORE_LOG. The volatile fields are
 * shared with the server thread: tests set status and answer, and read asked, body and cookie
 * after a request.
 */
package com.pridarel.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts PridaRel as Android does and reads what the game core's stand-in received. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Read once when the class loads; the variable must be set, or new File(null) throws and no
	 * test can start.
	 */
	static final File CORE_LOG = new File(System.getenv("GAMECORE_LOG"));
	ActivityController<PridaRel> controller;
	PridaRel activity;
	HttpServer server;
	volatile int status = 200;
	volatile byte[] answer = "ok".getBytes(UTF_8);
	volatile String asked;
	volatile String body;
	volatile String cookie;

	@Before
	public void launch() {
		// Deleting the log first keeps one test's core lines out of the next.
		CORE_LOG.delete();
		// Resets the static layout instance so no test starts with one left by another.
		WebViewLayout._instance = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(PridaRel.class).setup();
		activity = controller.get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(1); // lets an answer under way finish
		}
	}

	/** Answers every request on 127.0.0.1 with status and answer, keeping the last request. */
	String serve() throws IOException {
		// Port 0 lets the system pick a free port, which the returned base URL carries.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			cookie = ex.getRequestHeaders().getFirst("Cookie");
			asked = ex.getRequestURI().toString();
			// Status and answer are read on each request, so a test may change them between calls.
			ex.sendResponseHeaders(status, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Runs task, which hands an APK to the installer and then ends the process, without ending it. */
	@SuppressWarnings("removal")
	static void withoutExit(Runnable task) {
		SecurityManager keep = System.getSecurityManager();
		// Permits everything except exit, which becomes an exception that the catch below
		// inspects.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				throw new SecurityException("exit " + code);
			}
		});
		try {
			task.run();
			// Reached only when the task returned without trying to exit.
			fail("the process was not ended");
		} catch (SecurityException ended) {
			assertEquals("exit 0", ended.getMessage());
		} finally {
			System.setSecurityManager(keep);
		}
	}

	/**
	 * Counts the launcher shortcut install broadcasts sent so far in this test.
	 */
	static long shortcutRequests() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.map(Intent::getAction)
				.filter("com.android.launcher.action.INSTALL_SHORTCUT"::equals).count();
	}

	/** The in-game browser that openUrl showed last. */
	static GameWebView browser() {
		return ShadowDialog.getLatestDialog().findViewById(R.id.game_browser);
	}

	static List<String> core() {
		try {
			// A missing log means the core has received nothing yet and reads as an empty list.
			return CORE_LOG.exists() ? Files.readAllLines(CORE_LOG.toPath()) : Collections.emptyList();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Runs the main looper, where the UI and the GL thread's tasks run, until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds of 20 ms give about five seconds; on timeout it returns quietly, so
		// callers assert afterwards.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void awaitCore(String line) throws InterruptedException {
		await(() -> core().contains(line));
		assertTrue(line + " not in " + core(), core().contains(line));
	}

	static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
