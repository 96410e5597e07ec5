/*
 * Sets the activity window's fullscreen flags to suit the orientation passed in.
 */
package com.pridarel.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.WindowManager;

class FullscreenTask implements Runnable
{
  private final int orientation;
  private final Activity activity;
  
  FullscreenTask( int orientation, Activity activity )
  {
    this.orientation = orientation;
    this.activity = activity;
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public void run()
  {
    // Portrait clears fullscreen so the status bar shows, and makes the bar translucent on KitKat
    // and later. Every other orientation value, including landscape, turns fullscreen on.
    if ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == this.orientation )
    {
      activity.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
      if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) 
      {
        activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
      }
    }
    else
    {
      // setFlags with the same value and mask sets only FLAG_FULLSCREEN and leaves the other
      // window flags untouched.
      activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    }
  }
}
