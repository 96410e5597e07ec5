/*
 * Button listener that closes whichever dialog it belongs to when clicked.
 */
package com.pridarel.game.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
