/*
 * Carries an open-URL request to the UI thread and shows it in the shared browser dialog;
 * showWebViewDlg receives the show type but does not read it.
 */
package com.pridarel.game;

class ShowWebViewRunnable implements Runnable {
    private final String url;
    private final int type;
	private final int pointerRef;

    ShowWebViewRunnable(String url, int showType, int cppRef) {
        this.url = url;
        type = showType;
        pointerRef = cppRef;
    }

    @Override
    public void run() {
        WebViewLayout.showWebViewDlg(PridaRel.smContext, url, type, pointerRef);
    }
}
