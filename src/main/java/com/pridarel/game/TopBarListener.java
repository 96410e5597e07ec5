/*
 * Callback that JsBridge.callbackTopBar invokes with the parsed title and menu entry.
 */
package com.pridarel.game;

public interface TopBarListener
{
    void updateTopBar( String title, String menuTitle, String menuUrl );
}
