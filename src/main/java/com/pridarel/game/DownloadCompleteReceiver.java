/*
 * Receives DownloadManager completion broadcasts for one ApkDownloader and installs the finished
 * file. Broadcasts for other ids are ignored. For the matching id, the row's local URI is turned
 * into a file path and handed to installApk. The downloader's receiver and observer are then
 * unregistered.
 */
package com.pridarel.game;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver
{
  final ApkDownloader download;
  
  DownloadCompleteReceiver( ApkDownloader download )
  {
    super();
    this.download = download;
  }

  public void onReceive(Context ctx, Intent intent)
  {
    // A missing extra reads as 0, which matches only while the downloader has no id yet.
    long downloadId = intent.getLongExtra( DownloadManager.EXTRA_DOWNLOAD_ID, 0 );
    if ( this.download.downloadId != downloadId )
    {
      return;
    }
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById( this.download.downloadId );
    Cursor c = this.download.manager.query( query );
    try
    {
      if (c.moveToFirst())
      {
        String file = c.getString( c.getColumnIndex( DownloadManager.COLUMN_LOCAL_URI ) );
        File apkFile = new File( file.replace("file://", "") );
        Log.e("tag", "下载完成" + file);
        ApkDownloader.installApk( this.download.context, apkFile );
      }
      c.close();
      // Reached only when installApk did not end the process, for example when the file is not a
      // valid archive.
      this.download.unregister();
    }
    catch (Exception e)
    {
      c.close();
      e.printStackTrace();
    }
  }
}
