/*
 * Fallback downloader started when DownloadManager cannot take the request. It fetches url over
 * HTTP into the shared downloads directory, reports progress through DownloadProgressListener, and
 * then tries to install the result.
 */
package com.pridarel.game;

import android.util.Log;

import java.io.File;

import com.pridarel.game.util.HttpUtil;
import com.pridarel.game.util.ToastUtil;

class DownloadThread extends Thread
{
  private final String fileName;
  private final String url;
  private final int type;
  
  DownloadThread( String fileName, String url, int type )
  {
    super();
    this.fileName = fileName;
    this.url = url;
    this.type = type;
  }
  
  @Override
  public void run()
  {
    String filePath = ApkDownloader.downloadDir.getPath() + File.separator + fileName;
    try
    {
      HttpUtil.downloadFile( url, filePath, new DownloadProgressListener( this, type ) );
      // Waits one second after the download returns before trying to install.
      sleep( 1000 );
      ApkDownloader.installApk( PridaRel.getContext(), new File( filePath ) );
    }
    catch ( Exception e )
    {
      // Any failure, such as a bad URL or an I/O error, ends the attempt with a toast showing the
      // exception message.
      ToastUtil.showDefault( PridaRel.getContext(), "下载失败：" + e.getMessage() );
      Log.e( "startDownLoad2", String.valueOf( e.getMessage() ) );
      e.printStackTrace();
    }
  }
}
