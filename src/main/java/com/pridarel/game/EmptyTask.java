/*
 * A Runnable whose run method does nothing.
 */
package com.pridarel.game;

class EmptyTask implements Runnable
{
  public void run() {}
}
