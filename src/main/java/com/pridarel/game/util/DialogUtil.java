/*
 * Shows a plain alert with one dismissing button, and a loading dialog held in one shared static
 * field. showLoading first dismisses any loading dialog still showing, so at most one is shown
 * through this class at a time. dismissLoading closes it.
 */
package com.pridarel.game.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridarel.game.R;

public class DialogUtil {
	private static Dialog dialog = null;

	public static AlertDialog showAlert(Context context, String title,
			String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DismissListener());
		AlertDialog alert = builder.create();
		alert.show();
		return alert;
	}

	public static Dialog showLoading(Context context, String msg) {
		dismissLoading();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		LinearLayout spinner = view.findViewById(R.id.dialog_loading_view);
		TextView tipTextView = view.findViewById(R.id.tipTextView);
		// With no message, the spinner layout's background is dropped and the text view is hidden.
		if (TextUtils.isEmpty(msg)) {
			spinner.setBackgroundDrawable(null);
			tipTextView.setVisibility(View.GONE);
		} else {
			tipTextView.setText(msg);
		}
		dialog = new Dialog(context, R.style.dialog_loading_style);
		// Back can cancel the loading dialog, but touching outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(spinner, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		dialog.show();
		return dialog;
	}

	public static void dismissLoading() {
		if (null != dialog && dialog.isShowing()) {
			if (dialog.getContext() != null) {
				dialog.dismiss();
			}
		}
	}
}
