/*
 * Carries one progress sample from the HTTP fallback download to the GL thread, with its download
 * type.
 */
package com.pridarel.game;

class ProgressUpdateTask implements Runnable
{
  final DownloadProgressListener owner;
  private final int type;
  private final int total;
  private final int downloaded;
  
  ProgressUpdateTask( DownloadProgressListener owner, int type, int total, int downloaded )
  {
    this.owner = owner;
    this.type = type;
    this.total = total;
    this.downloaded = downloaded;
  }
  
  @Override
  public void run()
  {
    // The call passes downloaded before total, the reverse of the constructor's order.
    PridaRel.UpdateDownSchedule( type, downloaded, total );
  }
}
