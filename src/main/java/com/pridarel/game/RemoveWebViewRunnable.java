/*
 * Posted to the UI thread to destroy the shared browser through PridaRel.removeWebView.
 */
package com.pridarel.game;

class RemoveWebViewRunnable implements Runnable {
    @Override
    public void run() {
        PridaRel.removeWebView();
    }
}
