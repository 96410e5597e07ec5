package xze.longjiang.game;

/**
 * Layout IDs use type byte 0x03 and must match the compiled layouts for inflation to work.
 */
public final class R$layout {
    /** XML文件引用的布局文件ID
     *  example: <i>@layout/dialog_loading</i>
     */
    public static final int dialog_loading = 0x7f030000;
    public static final int webview = 0x7f030001;
}
