package com.pridarel.game;

import com.pridarel.game.util.DialogUtil;

class MessageTask implements Runnable
{
  private final String message;
  
  MessageTask( String message )
  {
    this.message = message;
  }
  
  public void run()
  {
    DialogUtil.showLoading( PridaRel.getContext(), message );
  }
}
