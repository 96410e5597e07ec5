/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.pridarel.game.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "PridaRel";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
