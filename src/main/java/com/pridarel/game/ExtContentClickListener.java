/*
 * Handles the title bar's right-hand button: it loads the URL last set by a page's top-bar update
 * and hides the button until the new page sets it again; it does nothing while no URL is set.
 */
package com.pridarel.game;

import android.text.TextUtils;
import android.view.View;

class ExtContentClickListener implements View.OnClickListener {
    final WebViewLayout layout;

    ExtContentClickListener(WebViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(layout._extUrl)) {
            layout._txtTitle.setText("加载中...");
            layout._btnExtContent.setVisibility(View.GONE);
            layout._gameWebView.loadUrl(layout._extUrl);
        }
    }
}
