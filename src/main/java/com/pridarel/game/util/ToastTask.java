/*
 * Runs on a worker thread and only posts a ToastShowTask with the same text and duration to the
 * main-looper handler.
 */
package com.pridarel.game.util;

import android.content.Context;

class ToastTask implements Runnable {
	private final Context context;
	private final CharSequence text;
	private final int duration;

	ToastTask(Context context, CharSequence text, int duration) {
		this.context = context;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
		ToastUtil.mainHandler.post(new ToastShowTask(this, context, text,
				duration));
	}
}
