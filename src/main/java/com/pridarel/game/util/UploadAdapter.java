/*
 * Listener with an empty onUpload, which subclasses such as UploadHandler override.
 */
package com.pridarel.game.util;

class UploadAdapter implements UploadListener {
	public void onUpload(UploadEvent e) {
	}
}
