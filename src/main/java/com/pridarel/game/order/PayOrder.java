/*
 * Turns a server JSON reply into an order: parse reads a numeric state and a message, and only
 * when state is 0 reads the nested data object for order id, callback URL and type, keeping that
 * data object as the payload when the type equals "wechar". Parsing never throws. An empty string
 * or malformed JSON leaves whatever fields were already set. Extras are attached on every path
 * except the early return for an empty string.
 */
package com.pridarel.game.order;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 */
public class PayOrder {
    /**
     * Stays -1 when the input was empty or the state key could not be read, so an unparsed order
     * can be told apart from a reply whose state is 0.
     */
    private int state = -1;
    private String message; // 错误提示
    private String orderId; // 订单ID
    private String callbackUrl; // 回调
    private Object payload; // 载体
    private String type; // 支付类型
    private HashMap extras;

    /**
     * 解析订单信息
     *
     * @param json 订单JSON串
     */
    public static PayOrder parse(String json, HashMap extras) {


        PayOrder order = new PayOrder();
        try {
            if (TextUtils.isEmpty(json)) {
                return order;
            }
            JSONObject jobj = new JSONObject(json);

            order.setState(jobj.getInt("state")); // 状态码
            order.setMessage(jobj.getString("msg")); // 提示信息

            // Only a zero state has its data object read; any other state leaves order id,
            // callback URL, type and payload null.
            if (order.getState() == 0) {
                jobj = jobj.getJSONObject("data");

                order.setOrderId(jobj.getString("order_id")); // 订单ID
                order.setCallbackUrl(jobj.getString("callback_url")); // 回调
                order.setType(jobj.getString("type")); // 支付类型
                // 判断是否微信支付
                if ("wechar".equals(order.getType())) {
                    order.setPayload(jobj); // 微信支付信息
                }
            }
        } catch (JSONException e) {
            Log.e("order", String.format("订单解析失败:%1$s", e.getMessage()));
        }
        order.setExtras(extras);
        return order;
    }

    public String getType() {
        return type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtras(HashMap extras) {
        this.extras = extras;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public int getState() {
        return state;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
