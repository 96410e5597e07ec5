package com.pridarel.game;

public abstract interface TopBarListener  
{  
    public abstract void updateTopBar( String title, String menuTitle, String menuUrl );  
}
