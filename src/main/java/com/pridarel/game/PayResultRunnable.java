/*
 * Passes a pay result flag to native code; GameJNI.onPayResult posts it to the GL thread.
 */
package com.pridarel.game;

class PayResultRunnable implements Runnable {
	private final boolean success;

	PayResultRunnable(boolean success) {
		this.success = success;
	}

	@Override
	public void run() {
		GameJNI.nativeOnPayResult(success);
	}
}
