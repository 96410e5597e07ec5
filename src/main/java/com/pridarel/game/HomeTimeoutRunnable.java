/*
 * Fires the native home-timeout callback only if homeTimeCancle has not cleared
 * PridaRel.homeRunnable since this runnable was posted.
 */
package com.pridarel.game;

class HomeTimeoutRunnable implements Runnable {
    @Override
    public void run() {
        if (PridaRel.homeRunnable != null) {
            PridaRel.homeTimeOutConnect();
        }
    }
}
