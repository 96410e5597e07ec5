/*
 * Android passes web-view download requests to this listener, which drops the agent, disposition,
 * MIME type and size and forwards only the URL.
 */
package com.pridarel.game;

import android.webkit.DownloadListener;

/**
 * A download link in a page goes to the system browser, which fetches it.
 */
class GameDownloadListener implements DownloadListener {
    final GameWebView webView;

    GameDownloadListener(GameWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        PridaRel.OpenBrowser(url);
    }
}
