/*
 * Callback receiving the bytes read so far and the expected total size.
 */
package com.pridarel.game.util;

public interface ProgressListener {
	void onProgress(int progress, int max);
}
