package com.pridarel.game;

class PayResultRunnable implements Runnable {
	private final boolean value;

	PayResultRunnable(boolean tokenObj) {
		value = tokenObj;
	}

	@Override
	public void run() {
		GameJNI.nativeOnPayResult(value);
	}
}
