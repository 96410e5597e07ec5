/*
 * Passes the stored token to GameJNI.nativePullWXToken when run.
 */
package com.pridarel.game;

class WxTokenTask implements Runnable
{
  private final String token;
  
  WxTokenTask( String token )
  {
    this.token = token;
  }
  
  public void run()
  {
    GameJNI.nativePullWXToken( token );
  }
}
