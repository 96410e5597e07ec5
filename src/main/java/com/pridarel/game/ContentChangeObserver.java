package com.pridarel.game;

import android.database.ContentObserver;
import android.os.Handler;

class ContentChangeObserver extends ContentObserver {
    final ApkDownloader installer;

    public ContentChangeObserver(ApkDownloader apkDownloadHandler, Handler handler) {
        super(handler);
        this.installer = apkDownloadHandler;
    }

    @Override
    public void onChange(boolean selfChange) {
        installer.updateProgress();
    }
}
