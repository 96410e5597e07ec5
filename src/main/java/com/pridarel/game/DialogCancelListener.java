/*
 * Dismisses a dialog when it is cancelled; the held GameWebView is never used.
 */
package com.pridarel.game;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
  final GameWebView webView;
  
  DialogCancelListener( GameWebView webView )
  {
    this.webView = webView;
  }

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
