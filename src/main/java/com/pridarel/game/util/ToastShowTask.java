/*
 * Runs on the main thread when posted by ToastTask. Under ToastUtil's lock it cancels the toast
 * now shown and shows a new one, so each toast replaces the last.
 */
package com.pridarel.game.util;

import android.content.Context;
import android.widget.Toast;

class ToastShowTask implements Runnable {
	final ToastTask owner;
	private final Context context;
	private final CharSequence text;
	private final int duration;

	ToastShowTask(ToastTask owner, Context context, CharSequence text,
			int duration) {
		this.owner = owner;
		this.context = context;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
		synchronized (ToastUtil.lock) {
			ToastUtil.cancel();
			ToastUtil.currentToast = Toast.makeText(this.context, this.text,
					this.duration);
			ToastUtil.currentToast.show();
		}
	}
}
