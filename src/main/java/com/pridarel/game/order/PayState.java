/*
 * Holds one process-wide payment callback state in a static field, which is -1 until set.
 */
package com.pridarel.game.order;

/**
 * 支付回调状态
 */
public class PayState {
    private static int state = -1;

    public static int getState() {
        return state;
    }

    public static void setState(int state) {
        PayState.state = state;
    }
}
