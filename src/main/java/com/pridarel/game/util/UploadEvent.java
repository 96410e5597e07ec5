/*
 * Carries the outcome of an upload: a success flag and the response text, which also serves as the
 * event source.
 */
package com.pridarel.game.util;

import java.util.EventObject;

class UploadEvent extends EventObject {
	private boolean success = false;
	private String response = "";

	public UploadEvent(boolean success, String response) {
		super(response);
		this.success = success;
		this.response = response;
	}

	public String getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return success;
	}

}
