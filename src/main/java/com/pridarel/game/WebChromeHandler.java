/*
 * Chrome client for a GameWebView that turns JavaScript alerts into native dialogs and passes page
 * load progress to the hosting Activity. The other overrides only call the superclass.
 */
package com.pridarel.game;

import android.app.Activity;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pridarel.game.util.DialogUtil;

class WebChromeHandler extends WebChromeClient
{
  final GameWebView webView;

  WebChromeHandler( GameWebView webView )
  {
    super();
    this.webView = webView;
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean dialog,
      boolean userGesture, Message resultMsg)
  {
    return super.onCreateWindow(view, dialog, userGesture, resultMsg);
  }
  
  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    // Confirming first lets the script continue at once, without waiting for the dialog to close.
    result.confirm();
    DialogUtil.showAlert( webView.mContext, "提示", message );
    return true;
  }
  
  /**
   * Scales WebView's 0–100 progress to the 0–10000 range of Activity.setProgress, so 50 becomes
   * 5000. mContext must be an Activity, or the cast throws.
   */
  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    ((Activity)webView.mContext).setProgress(newProgress * 100);
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle( view, title);
  }
  
  @Override
  public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed)
  {
    super.onReceivedTouchIconUrl(view, url, precomposed);
  }
  
}
