package com.pridarel.game;

class IdleRunnable2 implements Runnable {
    @Override
    public void run() {
    }
}
