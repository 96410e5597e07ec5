/*
 * Routes a GameWebView's page events to the native side through PridaRel, keyed by the view's
 * mCPPPointerRef, and shows or hides its progress indicator. onPageStarted shows progress, and
 * stops loading when onNotifyOpenUrlStart refuses the URL. onPageFinished and onReceivedError
 * report completion or the error only when that same call accepts the URL. Link clicks are never
 * loaded directly. The check runs on the GL thread as a UrlCheckTask, which signals a
 * UrlLoadHandler to load the URL back on this thread.
 */
package com.pridarel.game;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class GameWebViewClient extends WebViewClient
{
  final GameWebView webView;
  
  GameWebViewClient( GameWebView webView )
  {
    super();
    this.webView = webView;
  }

  @Override
  public void doUpdateVisitedHistory(WebView webview, String url, boolean flag)
  {
    super.doUpdateVisitedHistory(webview, url, flag);
  }
  
  @Override
  public void onPageFinished( WebView view, String url )
  {
    webView.setProgressVisibility( View.GONE );
    if( PridaRel.onNotifyOpenUrlStart( webView.mCPPPointerRef, url ) )
    {
      PridaRel.onNotifyOpenUrlComplete( webView.mCPPPointerRef );
    }
    super.onPageFinished( view, url );
  }
  
  @Override
  public void onPageStarted( WebView view, String url, Bitmap icon )
  {
    super.onPageStarted( view, url, icon );
    // about: pages such as about:blank do not show the progress indicator.
    if ( !url.startsWith( "about:" ) )
    {
      webView.setProgressVisibility( View.VISIBLE );
    }
    if( !PridaRel.onNotifyOpenUrlStart( webView.mCPPPointerRef, url ) )
    {
      view.stopLoading();
      webView.setProgressVisibility( View.GONE );
    }
  }
  
	@Override
	@SuppressLint("HandlerLeak")
	public boolean shouldOverrideUrlLoading( WebView view, String url )
	{
		// Creating the Handler here binds it to the calling thread's looper, so the later loadUrl
		// runs on that thread.
		Handler handler = new UrlLoadHandler( this, view, url );
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new UrlCheckTask( this, url, handler));
		// Returning true stops the WebView from loading now; the page loads only if UrlCheckTask
		// sends the message.
		return true;
	}
	
	@Override
	public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
	{
	  webView.setProgressVisibility( View.GONE );
	  if ( PridaRel.onNotifyOpenUrlStart( webView.mCPPPointerRef, failingUrl ) )
		{
		  PridaRel.onNotifyOpenUrlError( webView.mCPPPointerRef, description );
		}
	}
	
}
