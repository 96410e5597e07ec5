/*
 * Hardware back key handler for the browser dialog: on key-down it resets the title bar, then
 * reports whether the web view used a pending go-back URL.
 */
package com.pridarel.game;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final WebViewLayout layout;

    BackKeyListener(WebViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            layout._txtTitle.setText("加载中...");
            layout._btnExtContent.setVisibility(View.GONE);
            // Returning false when no go-back URL is pending lets the dialog's own back handling
            // run instead.
            return layout._gameWebView.doGoback();
        }

        return false;
    }
}
