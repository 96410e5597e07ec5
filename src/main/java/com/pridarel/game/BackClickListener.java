/*
 * On-screen back button handler: it first tries the web view's pending go-back URL and, only when
 * none is pending, hides the dialog and notifies native code.
 */
package com.pridarel.game;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewLayout layout;

    BackClickListener(WebViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!layout._gameWebView.doGoback()) {
            if (layout._dialog != null) {
                layout.hide();
                layout.nativeWebViewClosed();
            }
        }
    }
}
