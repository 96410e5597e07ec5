package com.pridarel.game;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DownloadTest extends GameTestBase {
	static final int SIZE = 3000;
	HttpServer server;
	String url;

	@Before
	public void serve() throws Exception {
		ApkDownloader.downloadDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS);
		ApkDownloader.downloadDir.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, SIZE);
			ex.getResponseBody().write(new byte[SIZE]);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.bin";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void httpDownloadReportsProgressInDeclaredOrder() throws Exception {
		DownloadThread thread = new DownloadThread("update.bin", url, 5);
		thread.start();
		thread.join();
		awaitCore("UpdateDownSchedule 5 3000 3000");
		assertTrue(core().contains("UpdateDownSchedule 5 1024 3000"));
	}
}
