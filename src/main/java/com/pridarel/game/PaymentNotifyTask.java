package com.pridarel.game;

import com.pridarel.game.order.PayOrder;
import com.pridarel.game.util.DialogUtil;

import java.util.HashMap;

class PaymentNotifyTask implements Runnable
{
  private final String url;
  private final HashMap params;
  private final int type;
  
  PaymentNotifyTask( String url, HashMap params, int type )
  {
    this.url = url;
    this.params = params;
    this.type = type;
  }

  public void run()
  {
    PayOrder order = PayOrder.parse( this.url, this.params );
    if ( order.getState() != 0 && order.getState() == 100 )
    {
      DialogUtil.showAlert( PridaRel.getContext(), "支付通知", order.getMessage() );
    }
  }
}
