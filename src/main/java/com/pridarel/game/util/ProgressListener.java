package com.pridarel.game.util;

public interface ProgressListener {
	/**
	 * progress is cumulative bytes read; max is the Content-Length, -1 when unknown.
	 */
	public abstract void onProgress(int progress, int max);
}
