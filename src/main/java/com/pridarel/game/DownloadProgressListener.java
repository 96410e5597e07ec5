/*
 * Forwards HttpUtil download progress to the Cocos2d-x GL thread as a ProgressUpdateTask, tagged
 * with the download type given at construction.
 */
package com.pridarel.game;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import com.pridarel.game.util.ProgressListener;

class DownloadProgressListener implements ProgressListener
{
  final DownloadThread owner;
  private final int type;
  
  DownloadProgressListener( DownloadThread owner, int type )
  {
    this.owner = owner;
    this.type = type;
  }

  @Override
  public void onProgress( int dl, int total )
  {
    // Argument order changes here: total comes before dl in the task constructor.
    Cocos2dxGLSurfaceView.getInstance().queueEvent(new ProgressUpdateTask(this, type, total, dl));
  }
}
