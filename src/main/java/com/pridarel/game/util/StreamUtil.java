/*
 * Reads a stream to its end into memory and decodes the bytes with the given charset, closing the
 * stream even if a read fails.
 */
package com.pridarel.game.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	public static String readStream(InputStream inputStream, String charset) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			inputStream.close();
		}
		return new String(bos.toByteArray(), charset);
	}
}
