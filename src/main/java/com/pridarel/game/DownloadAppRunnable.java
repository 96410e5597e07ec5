/*
 * Carries a download request to the UI thread and starts it through ApkDownloader with the app
 * context; type holds the caller's download id.
 */
package com.pridarel.game;

class DownloadAppRunnable implements Runnable {
    private final String url;
    private final String title;
    private final int type;

    DownloadAppRunnable(String url, String title, int type) {
        this.url = url;
        this.title = title;
        this.type = type;
    }

    @Override
    public void run() {
        ApkDownloader.startDownload(PridaRel.getContext(), url, title, type);
    }
}
