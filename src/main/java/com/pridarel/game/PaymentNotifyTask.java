package com.pridarel.game;

import com.pridarel.game.order.PayOrder;
import com.pridarel.game.util.DialogUtil;

import java.util.HashMap;

class PaymentNotifyTask implements Runnable
{
  private final String order;
  private final HashMap orderInfo;
  private final int type;
  
  PaymentNotifyTask( String order, HashMap orderInfo, int type )
  {
    this.order = order;
    this.orderInfo = orderInfo;
    this.type = type;
  }

  public void run()
  {
    PayOrder order = PayOrder.parse( this.order, this.orderInfo );
    if ( order.getState() == 100 )
    {
      DialogUtil.showAlert( PridaRel.getContext(), "支付通知", order.getMessage() );
    }
  }
}
