/*
 * Supplies a Runnable whose run method returns at once, doing nothing.
 */
package com.pridarel.game;

class IdleTask implements Runnable
{
  public void run() {}
}
