package xze.longjiang.game;

/**
 * String IDs use type byte 0x05, so 0x7f050002 is the third string entry.
 */
public final class R$string {
    /** XML文件引用的字符串ID
     *  example: <i>@string/tips_exit</i>
     */
	public static final int app_name = 0x7f050000;
    public static final int tips_wx_install = 0x7f050001;
    public static final int tips_exit = 0x7f050002;
}
