package xze.longjiang.game;

/**
 * Drawable IDs share type byte 0x02. Entries 0x0000 to 0x0006 must match the packaged resource
 * table, or the wrong image loads.
 */
public final class R$drawable {
    /** XML文件引用的图片ID
     *  example: <i>@drawable/back_img</i>
     */
    public static final int back_img = 0x7f020001;
    public static final int img_loading = 0x7f020003;
    
    public static final int icon = 0x7f020002;
    public static final int app_start = 0x7f020000;
    public static final int webview_shape_titlebar = 0x7f020006;
    public static final int loading = 0x7f020005;
    public static final int img_loading_bg = 0x7f020004;
}
