/*
 * Covers APK downloads: queuing through the platform download manager, completion and failure,
 * progress reports to the core, direct HTTP downloads and installing a finished APK. Installing
 * ends the process, so those calls run inside withoutExit, which fails the test unless exit code 0
 * is requested.
 */
package com.pridarel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

public class DownloadTest extends GameTestBase {
	static final String APK_TYPE = "application/vnd.android.package-archive";
	File apk;

	@Before
	public void downloads() throws Exception {
		// Each test downloads into the public Downloads folder, which is set on ApkDownloader
		// before the run, and game.apk there is the file checked or planted.
		ApkDownloader.downloadDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS);
		ApkDownloader.downloadDir.mkdirs();
		apk = new File(ApkDownloader.downloadDir, "game.apk");
	}

	@Test
	public void downloadManagerQueuesFileAndAnswersCompletion() throws Exception {
		PridaRel.DownloadApp(4, "http://127.0.0.1/game.apk", "game.apk");
		ShadowDownloadManager manager = shadowOf(
				(DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, manager.getRequestCount());
		DownloadManager.Request request = manager.getRequest(0);
		assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());

		// The completion receiver is registered while the download is pending and is gone once id
		// 0 is reported complete.
		assertTrue(completionReceiverRegistered());
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(completionReceiverRegistered());
	}

	@Test
	public void failedDownloadSeenOnObserverThreadEndsTheGame() throws Exception {
		PridaRel.DownloadApp(4, "http://127.0.0.1/game.apk", "game.apk");
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(manager).getRequest(0);
		request.setTitle("game.apk"); // the stand-in's cursor has no title of its own
		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		ContentObserver observer = shadowOf(activity.getContentResolver())
				.getContentObservers(Uri.parse("content://downloads/my_downloads")).iterator().next();
		// The failure must still produce a toast and, within two seconds of main-looper time, a
		// process exit with code 0.
		Thread binder = new Thread(() -> observer.onChange(true)); // has no looper
		binder.start();
		binder.join();
		awaitToast("下载失败!");
		withoutExit(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)));
	}

	@Test
	public void downloadManagerProgressGoesToCoreInDeclaredOrder() {
		ApkDownloader downloader = new ApkDownloader(activity);
		downloader.downloadType = 4;
		// Arguments 1000 and 400 appear as 400 then 1000, matching the HTTP test, where bytes so
		// far come before the 3000 total.
		new DownloadProgressTask(downloader, 1000, 400).run();
		assertEquals("UpdateDownSchedule 4 400 1000", core().get(0));
	}

	@Test
	public void validApkInDownloadsInstallsAtOnce() throws Exception {
		// The packaged resources file is a real package, so it passes as a valid APK and is
		// installed at once instead of being downloaded.
		Files.copy(Paths.get("target/resources.ap_"), apk.toPath());
		withoutExit(() -> PridaRel.DownloadApp(4, "http://127.0.0.1/game.apk", "game.apk"));
		assertInstalling(apk);
	}

	@Test
	public void doInstallApkInstallsOnlyValidApk() throws Exception {
		// Three bytes are not a package, so no install screen starts; the real package file copied
		// over it then installs.
		Files.write(apk.toPath(), new byte[] {1, 2, 3});
		GameJNI.doInstallApk(apk.getPath());
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
		Files.copy(Paths.get("target/resources.ap_"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		withoutExit(() -> GameJNI.doInstallApk(apk.getPath()));
		assertInstalling(apk);
	}

	@Test
	public void httpDownloadReportsProgressInDeclaredOrder() throws Exception {
		answer = new byte[3000];
		// A 3000-byte answer must yield a 1024-byte progress line and a final 3000-of-3000 line.
		DownloadThread thread = new DownloadThread("update.bin", serve() + "/update.bin", 5);
		thread.start();
		thread.join();
		awaitCore("UpdateDownSchedule 5 3000 3000");
		assertTrue(core().contains("UpdateDownSchedule 5 1024 3000"));
	}

	/**
	 * The install screen is a VIEW intent on the file's URI with the APK MIME type, started from
	 * the application context.
	 */
	private static void assertInstalling(File file) {
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());
		assertEquals(APK_TYPE, install.getType());
	}

	/**
	 * Looks for a DownloadCompleteReceiver among the receivers registered on the application.
	 */
	private static boolean completionReceiverRegistered() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof DownloadCompleteReceiver);
	}
}
