/*
 * Posted to the UI thread to hide the shared browser dialog, if one exists.
 */
package com.pridarel.game;

class DismissWebViewRunnable implements Runnable {
    @Override
    public void run() {
        WebViewLayout.dismiss();
    }
}
