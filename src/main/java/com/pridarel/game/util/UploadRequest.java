/*
 * Collects form fields, files and an optional cookie, then send starts a new thread whose run
 * builds and writes the whole body and reports the outcome. Fields and files must all be added
 * before send, because buildBody reads them on that thread. The listener runs on the worker
 * thread, not the main one, and gets the response text on HTTP 200 and the status message or
 * exception text otherwise.
 */
package com.pridarel.game.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data POST, sent off the main thread; the listener gets an UploadEvent.
 */
public class UploadRequest implements Runnable {
	/**
	 * Computed once when the class loads, so every request in the process shares the same
	 * boundary.
	 */
	private static final String BOUNDARY = "----PridaRelUpload" + System.currentTimeMillis();
	private static final String CRLF = "\r\n";

	private String url;
	/**
	 * Insertion order sets the part order; adding a name twice keeps its first position but takes
	 * the later value.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();
	private List<UploadFile> files = new ArrayList<UploadFile>();
	private String cookie;
	private UploadAdapter listener;

	public UploadRequest(Context context, String url) {
		this.url = url;
	}

	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public void addFile(UploadFile file) {
		files.add(file);
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	void setListener(UploadAdapter listener) {
		this.listener = listener;
	}

	public void send() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		UploadEvent event;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			OutputStream out = conn.getOutputStream();
			// The body is built fully in memory before writing, so large files cost their whole
			// size in heap.
			out.write(buildBody());
			out.close();
			if (conn.getResponseCode() == 200) {
				event = new UploadEvent(true, StreamUtil.readStream(conn.getInputStream(), "UTF-8"));
			} else {
				// Concatenating with an empty string turns a null message into the text null
				// instead of throwing.
				event = new UploadEvent(false, conn.getResponseMessage() + "");
			}
		} catch (IOException e) {
			e.printStackTrace();
			event = new UploadEvent(false, e + "");
		}
		if (listener != null) {
			listener.onUpload(event);
		}
	}

	private byte[] buildBody() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Field parts come first and file parts after them, each opened by a boundary line.
		for (Map.Entry<String, String> param : params.entrySet()) {
			bos.write(("--" + BOUNDARY + CRLF
					+ "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + CRLF + CRLF
					+ param.getValue() + CRLF).getBytes("UTF-8"));
		}
		for (UploadFile file : files) {
			bos.write(("--" + BOUNDARY + CRLF
					+ "Content-Disposition: form-data; name=\"" + file.getFieldName()
					+ "\"; filename=\"" + file.getFileName() + "\"" + CRLF
					+ "Content-Type: " + file.getContentType() + CRLF + CRLF).getBytes("UTF-8"));
			bos.write(file.getData());
			bos.write(CRLF.getBytes("UTF-8"));
		}
		// The closing delimiter puts two dashes after the boundary and is written even when there
		// are no parts.
		bos.write(("--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8"));
		return bos.toByteArray();
	}
}
