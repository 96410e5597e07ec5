/*
 * Runs on the GL thread and reports DownloadManager progress to PridaRel.UpdateDownSchedule. The
 * type is read from the owning ApkDownloader at run time.
 */
package com.pridarel.game;

class DownloadProgressTask implements Runnable
{
  final ApkDownloader owner;
  private final int dl;
  private final int total;
  
  DownloadProgressTask( ApkDownloader owner, int total, int dl )
  {
    this.owner = owner;
    this.total = total;
    this.dl = dl;
  }

  public void run()
  {
    PridaRel.UpdateDownSchedule( this.owner.downloadType, this.dl, this.total );
  }
}
