/*
 * Turns a bitmap into an in-memory JPEG byte array for callers that need raw image bytes.
 */
package com.pridarel.game.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
	/**
	 * The bitmap as JPEG bytes, or null when there is none or it cannot be compressed. With
	 * recycle set, the bitmap is recycled afterwards: the caller has no further use for it.
	 */
	public static byte[] compress(Bitmap bm, int quality, boolean recycle) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		boolean done = bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		// Recycling happens whether or not compression succeeded, so even a failed call leaves the
		// bitmap unusable when recycle is set.
		if (recycle) {
			bm.recycle();
		}
		return done ? bos.toByteArray() : null;
	}
}
