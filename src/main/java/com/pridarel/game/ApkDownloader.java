/*
 * Downloads an APK through the system DownloadManager into the public Downloads directory and
 * installs it once the file parses as a package archive. startDownload builds an instance and
 * calls enqueueDownload, which first calls fetchFile. If a valid file already exists it is
 * installed at once. If a download is running it is adopted. Otherwise a new request is enqueued.
 * register ties a DownloadCompleteReceiver and a ContentChangeObserver to this instance; the
 * receiver matches on downloadId, calls installApk, then unregister. If enqueueing throws, a
 * DownloadThread fetches the file over plain HTTP instead. enqueueDownload must set manager before
 * fetchFile, resumeExisting or updateProgress run.
 */
package com.pridarel.game;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import com.pridarel.game.util.ToastUtil;

public class ApkDownloader
{
  /**
   * Shared with DownloadThread, which writes its fallback file here, so both download paths look
   * for the APK in the same place.
   */
  static File downloadDir = Environment.getExternalStoragePublicDirectory( 
      Environment.DIRECTORY_DOWNLOADS );

  /**
   * Observed with descendants by register, so changes to this app's download rows reach
   * ContentChangeObserver.
   */
  private static final Uri downloadsUri = Uri.parse( "content://downloads/my_downloads" );
  
  /**
   * Built with this instance so onReceive can compare the broadcast id against downloadId and
   * reach manager and context.
   */
  private BroadcastReceiver receiver = new DownloadCompleteReceiver(this);
  private ContentChangeObserver observer;
  
  Context context;
  /**
   * Stays 0 until enqueue or resumeExisting sets it; the receiver ignores completion broadcasts
   * whose id differs.
   */
  long downloadId;
  DownloadManager manager;
  /**
   * Read by DownloadProgressTask and passed on to UpdateDownSchedule, so progress reports carry
   * the type given to enqueueDownload.
   */
  int downloadType;
  
  /**
   * Posted two seconds after a failed download to end the process.
   */
  static Runnable exitTask = new ExitTask();
  
  public ApkDownloader(Context context)
  {
    this.context = context;
    this.downloadId = 0;
  }

  public static ApkDownloader startDownload( Context context, String url, String fileName, int type )
  {
    ApkDownloader ad = new ApkDownloader(context);
    ad.enqueueDownload( url, fileName, type );
    return ad;
  }
  
  /**
   * Hands the file to the package installer only when isApkValid accepts it, then ends the process
   * right after startActivity; an invalid file is ignored without any message.
   */
  public static void installApk(Context context, File apkFile)
  {
    if ( ApkDownloader.isApkValid( context, apkFile.getPath() ) )
    {
      final Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile( apkFile ), "application/vnd.android.package-archive");
      context.startActivity( intent );
      System.exit( 0 );
    }
  }

  public static boolean isApkValid(Context context, String filePath)
  {
    try
    {
      PackageManager pm = context.getPackageManager();
      Log.e("verifyUninatllApkInfo", filePath);
      // getPackageArchiveInfo returns null for a missing or unparsable file, which makes the
      // method answer false; any exception also gives false.
      PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
      if (info != null)
      {
        return true;
      }
    } catch (Exception x)
    {
      return false;
    }
    return false;
  }

  /**
   * Returns true when no new download is needed. If the directory was missing it is only created,
   * and false is returned. Otherwise a valid file at downloadDir/fileName is installed. An invalid
   * one leads to resumeExisting, and when nothing is running the partial file is deleted before a
   * fresh request writes to the same name.
   */
  private boolean fetchFile(String fileName)
  {
    boolean ret = false;
    if (downloadDir != null && !downloadDir.exists())
    {
      downloadDir.mkdir();
    }
    else
    {
      Uri uri = Uri.withAppendedPath( Uri.fromFile(downloadDir), fileName );
      if (!ApkDownloader.isApkValid(context, uri.getPath()))
      {
        ret = resumeExisting( fileName );
      }
      else
      {
        ApkDownloader.installApk(context, new File(uri.getPath()));
        ret = true;
      }
      if (!ret)
      {
        File existing = new File(uri.getPath());
        if (existing != null && existing.exists())
        {
          existing.delete();
        }
      }
    }
    return ret;
  }

  /**
   * Needs mounted external storage; without it the method only shows a toast asking for an SD card
   * and logs, and no thread starts.
   */
  public static void startDownloadThread(final String url, final String fileName, final int type)
  {
    if( !Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
    {
      ToastUtil.showDefault( PridaRel.getContext(), "请插入SD卡后更新程序！" );
      Log.e( "startDownLoad2", "no sd card" );
    }
    else
    {
      new DownloadThread( fileName, url, type ).start();
    }
  }

  // 接管正在进行的下载任务
  private boolean resumeExisting(String title)
  {
    // Every running row of this app is adopted in turn, so downloadId ends up as the last running
    // row's id; the title argument takes no part in the match.
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
    boolean ret = false;
    Cursor c = manager.query(query);
    if (c != null && c.moveToFirst())
    {
      do
      {
        int status = c.getInt( c.getColumnIndexOrThrow( DownloadManager.COLUMN_STATUS ) );
        Log.e( "cusor", c.getString( c.getColumnIndexOrThrow( DownloadManager.COLUMN_TITLE ) ) );
        if ( DownloadManager.STATUS_RUNNING == status )
        {
          this.downloadId = c.getInt( c.getColumnIndexOrThrow( DownloadManager.COLUMN_ID ) );
          this.register(); // 确保以广播触发安装
          ret = true;
        }
      } while (c.moveToNext());
    }
    if (c != null)
    {
      c.close();
    }
    return ret;
  }

  /**
   * Reads the single row for downloadId and forwards bytes so far and total size to the GL thread
   * through DownloadProgressTask. The forward is skipped while total is not yet known, such as 0
   * or the -1 DownloadManager reports before a size arrives.
   */
  final void updateProgress()
  {
    DownloadManager.Query q = new DownloadManager.Query();
    q.setFilterById( this.downloadId );
    Cursor cursor = this.manager.query( q );
    if( cursor != null )
    {
      if ( cursor.moveToFirst() )
      {
        int status = cursor.getInt( cursor.getColumnIndex( DownloadManager.COLUMN_STATUS ) );
        int fileNameIdx = cursor.getColumnIndex( DownloadManager.COLUMN_TITLE );
        int fileSizeIdx = cursor.getColumnIndex( DownloadManager.COLUMN_TOTAL_SIZE_BYTES );
        int bytesDLIdx = cursor.getColumnIndex( DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR );
        String title = cursor.getString( fileNameIdx );
        int total = cursor.getInt( fileSizeIdx );
        int dl = cursor.getInt( bytesDLIdx );
        if( total > 0 )
        {
          Cocos2dxGLSurfaceView.getInstance().queueEvent(new DownloadProgressTask( this, total, dl ));
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append( title ).append( "\n" );
        sb.append( "Downloaded " ).append( dl ).append( " / " ).append( total );
        String msg = sb.toString();
        Log.d("tag", msg);
        switch ( status )
        {
          // A failed download is removed, announced with a toast, and the process exits two
          // seconds later through exitTask.
          case DownloadManager.STATUS_FAILED:
          {
            Log.v( "tag", "STATUS_FAILED" );
            this.manager.remove( this.downloadId );
            ToastUtil.showDefault( PridaRel.getContext(), "下载失败!" );
            new Handler( Looper.getMainLooper() ).postDelayed( exitTask, 2000 );
            break;
          }
          // PAUSED and PENDING fall through, so a paused download logs all three state names
          // before the break under RUNNING.
          case DownloadManager.STATUS_PAUSED:
          {
            Log.v( "tag", "STATUS_PAUSED" );
          }
          case DownloadManager.STATUS_PENDING:
          {
            Log.v( "tag", "STATUS_PENDING" );
          }
          case DownloadManager.STATUS_RUNNING:
          {
            Log.v( "tag", "STATUS_RUNNING" );
            break;
          }
          // Nothing to do here; installing on success is left to DownloadCompleteReceiver.
          case DownloadManager.STATUS_SUCCESSFUL:
          {
            Log.v( "tag", "下载完成" );
            break;
          }
        }
      }
    }
    if ( cursor != null )
    {
      cursor.close();
    }
  }

  /**
   * Undoes register; DownloadCompleteReceiver calls it after handling the matching completion.
   */
  public void unregister()
  {
    context.unregisterReceiver(receiver);
    context.getContentResolver().unregisterContentObserver(observer);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void enqueueDownload(String url, String title, int type)
  {
    this.downloadType = type;
    this.manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // false means neither an installable file nor a running download was found, so a new request
    // is needed.
    if (!fetchFile(title))
    {
      Uri spec = Uri.parse(url);
      try
      {
        DownloadManager.Request req = new DownloadManager.Request(spec);
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        // The MIME type comes from the extension of title, for example a name ending in .apk.
        req.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(title)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
          req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        this.downloadId = manager.enqueue( req );
        this.register(); // 确保以广播触发安装
      }
      catch (Exception e)
      {
        // Any failure while building or enqueueing the request falls back to the HTTP download
        // thread with the same arguments.
        startDownloadThread(url, title, type);
      }
    }
  }

  /**
   * Each call creates a fresh ContentChangeObserver and keeps it in observer for unregister.
   */
  public void register()
  {
    context.registerReceiver( receiver, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
    this.observer = new ContentChangeObserver( this, null );
    context.getContentResolver().registerContentObserver( downloadsUri, true, this.observer );
  }
}
