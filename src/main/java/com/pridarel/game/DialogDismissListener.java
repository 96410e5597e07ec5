/*
 * Runs whenever the browser dialog is dismissed, by any path, resetting the title bar and loading
 * a blank page with no history, so the reused web view starts clean.
 */
package com.pridarel.game;

import android.content.DialogInterface;
import android.view.View;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final WebViewLayout layout;

    DialogDismissListener(WebViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        layout._txtTitle.setText("加载中...");
        layout._btnExtContent.setVisibility(View.GONE);
        layout._gameWebView.loadUrl("about:blank");
        layout._gameWebView.removeAllViews();
        layout._gameWebView.clearHistory();
    }
}
