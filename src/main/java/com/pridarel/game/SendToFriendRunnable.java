/*
 * A Runnable whose run method performs no work.
 */
package com.pridarel.game;

class SendToFriendRunnable implements Runnable {
    @Override
    public void run() {
    }
}
