/*
 * Parses an order from its JSON and info map. An alert with the order's message is shown only when
 * its state is 100; other states show nothing.
 */
package com.pridarel.game;

import com.pridarel.game.order.PayOrder;
import com.pridarel.game.util.DialogUtil;

import java.util.HashMap;

class PaymentNotifyTask implements Runnable
{
  private final String orderJson;
  private final HashMap orderInfo;
  private final int type;
  
  PaymentNotifyTask( String orderJson, HashMap orderInfo, int type )
  {
    this.orderJson = orderJson;
    this.orderInfo = orderInfo;
    this.type = type;
  }

  public void run()
  {
    PayOrder order = PayOrder.parse( this.orderJson, this.orderInfo );
    if ( order.getState() == 100 )
    {
      DialogUtil.showAlert( PridaRel.getContext(), "支付通知", order.getMessage() );
    }
  }
}
