/*
 * Toasts a warning when this pay tap comes under 2000 ms after the last one, which is stored in
 * GameJNI.payClickTime.
 */
package com.pridarel.game;

import com.pridarel.game.util.ToastUtil;

class PayClickTask implements Runnable
{
  private final int type;
  
  PayClickTask(int type )
  {
    this.type = type;
  }
  
  public void run()
  {
    if ( System.currentTimeMillis() - GameJNI.payClickTime < 2000L )
    {
      ToastUtil.showDefault( PridaRel.getContext(), "提示：连续点击了多次");
    }
    // Stored on every tap, warned or not, so each quick tap restarts the two-second window.
    GameJNI.payClickTime = System.currentTimeMillis();
  }
}
