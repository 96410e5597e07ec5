package xze.longjiang.game;

/**
 * These constants are inlined at compile time, so callers must be rebuilt if a value changes.
 */
public final class R$color {
    /** XML文件引用的颜色ID
     *  example: <i>@color/color_load_text</i>
     */
    public static final int color_load_text = 0x7f040000;
}
