/*
 * Content observer that asks the downloader to refresh its progress on every change notification;
 * selfChange is ignored, and callbacks arrive on the given handler.
 */
package com.pridarel.game;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {
    final ApkDownloader downloader;

    public ContentChangeObserver(ApkDownloader downloader, Handler handler) {
        super(handler);
        this.downloader = downloader;
    }

    @Override
    public void onChange(boolean selfChange) {
        downloader.updateProgress();
    }
}
