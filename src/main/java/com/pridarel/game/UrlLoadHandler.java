/*
 * Loads one stored URL into a WebView when any message arrives. The load runs on the looper of the
 * creating thread. UrlCheckTask sends the message after the URL is approved.
 */
package com.pridarel.game;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

class UrlLoadHandler extends Handler
{
  final GameWebViewClient parent;
  private final WebView webView;
  private final String url;
  
  UrlLoadHandler( GameWebViewClient parent, WebView webView, String url )
  {
      super();
      this.parent = parent;
      this.webView = webView;
      this.url = url;
  }

  public void handleMessage(Message msg)
  {
    webView.loadUrl( this.url );
  }
}
