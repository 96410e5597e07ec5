/*
 * Lets toasts be shown from any thread. Each show call starts a new thread running a ToastTask,
 * which posts to the main-looper handler, where ToastShowTask replaces currentToast under lock.
 */
package com.pridarel.game.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
	static Handler mainHandler;
	static Toast currentToast = null;
	public static int defaultDuration = Toast.LENGTH_LONG;
	private static int shortDuration = Toast.LENGTH_SHORT;
	static Object lock;

	static {
		mainHandler = new Handler(Looper.getMainLooper());
		lock = new Object();
	}

	/**
	 * Also called by ToastShowTask while it holds lock.
	 */
	public static void cancel() {
		if (null != currentToast) {
			currentToast.cancel();
			currentToast = null;
		}
	}

	public static void show(Context context, CharSequence text) {
		show(context, text, shortDuration);
	}

	public static void show(Context context, CharSequence text, int duration) {
		new Thread(new ToastTask(context, text, duration)).start();
	}

	public static void showDefault(Context context, CharSequence text) {
		show(context, text, defaultDuration);
	}
}
