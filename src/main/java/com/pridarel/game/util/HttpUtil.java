/*
 * Helpers built on HttpURLConnection. downloadFile streams a URL to a local file and reports bytes
 * read after each chunk. httpGet fetches a URL as a UTF-8 string, with an optional parameter map
 * appended as an encoded query by buildQuery. downloadFile lets IO errors propagate. httpGet
 * catches every exception and returns null, as it also does for any status other than 200.
 */
package com.pridarel.game.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpUtil {
	// 下载文件并回调进度，返回本地文件
	public static File downloadFile(String urlPath, String filePath,
			ProgressListener progressListener) throws IOException {
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		// Is -1 when the server sends no length, and that value is passed on as max.
		int fileSize = conn.getContentLength();
		InputStream inputStream = conn.getInputStream();
		File file = new File(filePath);
		FileOutputStream fos = new FileOutputStream(file);
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		byte[] buffer = new byte[1024];
		int len;
		int total = 0;
		try {
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// Called once per read of up to 1024 bytes with the running total; e.g. a
				// 2500-byte file gives totals such as 1024, 2048 and 2500.
				progressListener.onProgress(total, fileSize);
			}
		} finally {
			fos.close();
			bis.close();
			inputStream.close();
		}
		return file;
	}

	public static String httpGet(String urlPath) {
		return httpGet(urlPath, null);
	}

	public static String httpGet(String urlPath, Map paramMap) {
		URL url = null;
		InputStream in = null;
		HttpURLConnection urlConnection = null;
		String httpRet = null;
		String params = null;
		try {
			if (paramMap != null && paramMap.size() > 0) {
				StringBuffer paramsBuffer = buildQuery(paramMap,
						new StringBuffer("?"));
				params = paramsBuffer.toString();
			}
			if (params != null) {
				// The query starts with a question mark; e.g. map {a: "1 2"} turns /x into
				// /x?a=1+2.
				urlPath += params;
			}
			url = new URL(urlPath);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setUseCaches(false);
			urlConnection.setConnectTimeout(5 * 1000);
			urlConnection.setReadTimeout(5 * 1000);
			urlConnection.setRequestMethod("GET");
			if (urlConnection.getResponseCode() != 200) {
				return null;
			}
			in = urlConnection.getInputStream();
			httpRet = StreamUtil.readStream(in, "UTF-8");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			httpRet = null;
		} catch (IOException e) {
			e.printStackTrace();
			httpRet = null;
		} catch (Exception e) {
			e.printStackTrace();
			httpRet = null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return httpRet;
	}

	// 拼接查询串，键和值分别做 URL 编码
	private static StringBuffer buildQuery(Map paramMap, StringBuffer paramsBuffer)
			throws UnsupportedEncodingException {
		Set entryset = paramMap.entrySet();
		for (Iterator iterator = entryset.iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();

			paramsBuffer.append(URLEncoder.encode(String.valueOf(key), "UTF-8"))
					.append('=')
					.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
			// Adds a separator only between entries, so n pairs give n-1 ampersands. A non-String
			// key or value fails the cast, and httpGet turns that into null.
			if (iterator.hasNext()) {
				paramsBuffer.append('&');
			}
		}
		return paramsBuffer;
	}
}
