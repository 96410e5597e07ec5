package xze.longjiang.game;

public final class R$style {
    /**
     * Style IDs use type byte 0x06. Theme_AppStartLoad is entry 0 and its translucent variant is
     * entry 1.
     */
    public static final int Theme_AppStartLoadTranslucent = 0x7f060001;
    public static final int mask_dialog = 0x7f060002;
    public static final int Theme_AppStartLoad = 0x7f060000;
    public static final int dialog_text_color = 0x7f060003;
}
