/*
 * Runs on the GL thread and asks the native side whether a clicked URL may open. It signals the
 * UrlLoadHandler to load the URL unless the URL is refused or starts with the pridarel share
 * prefix.
 */
package com.pridarel.game;

import android.os.Handler;

class UrlCheckTask implements Runnable
{
  final GameWebViewClient parent;
  private final String url;
  private final Handler handler;
  
  UrlCheckTask( GameWebViewClient parent, String url, Handler handler )
  {
    this.parent = parent;
    this.url = url;
    this.handler = handler;
  }

  public void run()
  {
    boolean check = PridaRel.onNotifyOpenUrlStart( parent.webView.mCPPPointerRef, url );
    // Share links still go to onNotifyOpenUrlStart but are never loaded in the view.
    boolean state = url.startsWith( "pridarel://action?do=share&to=" );
    if( check && !state ) handler.sendEmptyMessage( 0 );
  }
}
