/*
 * Shows the loading dialog over the app context, with the message fixed when the task is built.
 */
package com.pridarel.game;

import com.pridarel.game.util.DialogUtil;

class ShowLoadingTask implements Runnable
{
  private final String message;
  
  ShowLoadingTask( String message )
  {
    this.message = message;
  }
  
  public void run()
  {
    DialogUtil.showLoading( PridaRel.getContext(), message );
  }
}
