/*
 * Issues an HTTP GET for the stored URL when run; the result is not used.
 */
package com.pridarel.game;

import com.pridarel.game.util.HttpUtil;

class UrlDownloadTask implements Runnable
{
  private final String url;
  
  UrlDownloadTask( String url )
  {
    this.url = url;
  }
  
  public void run()
  {
    HttpUtil.httpGet( url );
  }
}
