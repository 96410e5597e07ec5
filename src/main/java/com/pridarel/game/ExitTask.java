/*
 * Ends the whole process when run; ApkDownloader posts it after a failed download.
 */
package com.pridarel.game;

class ExitTask implements Runnable
{
  public void run()
  {
    System.exit(0);
  }
  
}
