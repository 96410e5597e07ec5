/*
 * Applies a page's top-bar update on the UI thread. An empty title falls back to the loading text,
 * and the right-hand button appears only when both its HTML label and its URL are non-empty.
 */
package com.pridarel.game;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

class TitleUpdateRunnable implements Runnable {
    final JsCallbackHandler handler;
    private final String title;
    private final String html;
    private final String url;


    TitleUpdateRunnable(JsCallbackHandler handler, String title, String html, String url) {
        this.handler = handler;
        this.title = title;
        this.html = html;
        this.url = url;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(title)) {
            handler.layout._txtTitle.setText("加载中...");
        } else {
            handler.layout._txtTitle.setText(title);
        }
        if (TextUtils.isEmpty(html) || TextUtils.isEmpty(url)) {
            handler.layout._btnExtContent.setVisibility(View.GONE);
        } else {
            handler.layout._btnExtContent.setVisibility(View.VISIBLE);
            // The label is parsed as HTML, so its markup shows as styled text.
            handler.layout._btnExtContent.setText(Html.fromHtml(html));
            // _extUrl changes only when the button is shown; hiding the button keeps the old URL,
            // but a hidden button cannot be clicked.
            handler.layout._extUrl = url;
        }
    }
}
