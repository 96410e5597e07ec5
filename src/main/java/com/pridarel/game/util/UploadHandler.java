/*
 * Shows the upload outcome as a long toast: the msg field of the JSON reply on success, a JSON
 * error text when the reply is not JSON or lacks msg, and a fixed failure text otherwise.
 */
package com.pridarel.game.util;

import com.pridarel.game.PridaRel;

import org.json.JSONException;
import org.json.JSONObject;

class UploadHandler extends UploadAdapter {
	@Override
	public void onUpload(UploadEvent e) {
		super.onUpload(e);
		if (e.isSuccess()) {
			try {
				String msg = new JSONObject(e.getResponse()).getString("msg");
				ToastUtil.showDefault(PridaRel.getContext(), msg);
			} catch (JSONException e1) {
				ToastUtil.showDefault(PridaRel.getContext(), "上传失败！ json error");
				e1.printStackTrace();
			}
		} else {
			ToastUtil.showDefault(PridaRel.getContext(), "上传失败！");
		}
	}

}
