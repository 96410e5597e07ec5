/*
 * Runnable with an empty body; running it has no effect.
 */
package com.pridarel.game;

class IdleRunnable implements Runnable {
    @Override
    public void run() {
    }
}
