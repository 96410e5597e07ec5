/*
 * Closes the loading dialog and, only when the pay state reads 1, resets it to -1 and toasts
 * payment success.
 */
package com.pridarel.game;

import com.pridarel.game.order.PayState;
import com.pridarel.game.util.DialogUtil;
import com.pridarel.game.util.ToastUtil;

class HideLoadingTask implements Runnable
{
  public void run()
  {
    DialogUtil.dismissLoading();
    if ( PayState.getState() == 1 )
    {
      PayState.setState( -1 );
      ToastUtil.showDefault( PridaRel.getContext(), "支付成功!" );
    }
  }
}
