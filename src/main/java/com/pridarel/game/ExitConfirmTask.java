package com.pridarel.game;

import com.pridarel.game.util.ToastUtil;

class ExitConfirmTask implements Runnable
{
  private final int value;
  
  ExitConfirmTask(int value )
  {
    this.value = value;
  }
  
  public void run()
  {
    if ( System.currentTimeMillis() - GameJNI.exitTime < 2000L )
    {
      ToastUtil.showDefault( PridaRel.getContext(), "提示：连续点击了多次");
    }
    GameJNI.exitTime = System.currentTimeMillis();
  }
}
