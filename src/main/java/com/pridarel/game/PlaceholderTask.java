/*
 * Gives a Runnable with an empty run, so running it changes nothing.
 */
package com.pridarel.game;

class PlaceholderTask implements Runnable
{
  public void run() {}
}
