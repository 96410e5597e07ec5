package xze.longjiang.game;

public final class R {
    public static final class attr {
        /**
         * No attributes are declared, so this class holds no resource IDs.
         */
        public attr() {}
    }

    /**
     * These constants are inlined at compile time, so callers must be rebuilt if a value changes.
     */
    public static final class color {
        /** XML文件引用的颜色ID
         *  example: <i>@color/color_load_text</i>
         */
        public static final int color_load_text = 0x7f040000;
    }

    /**
     * Drawable IDs share type byte 0x02. Entries 0x0000 to 0x0006 must match the packaged resource
     * table, or the wrong image loads.
     */
    public static final class drawable {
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

    /** XML文件引用的ID定义
     * example: <i>@+id/gameWebView</i>
     */
    public static final class id {
        /**
         * 0x7f marks the app package and 0x07 the id type. Each value must stay unique within this
         * class.
         */
        public static final int prob_ll_bg = 0x7f070000;
        public static final int prob_loading = 0x7f070001;
        public static final int prob_txv_msg = 0x7f070002;
        public static final int webview_btn_back = 0x7f070004;
        public static final int webview_btn_ext = 0x7f070005;
        public static final int webview_title = 0x7f070003;
        public static final int gameWebView = 0x7f070006;
        public static final int webview_progress = 0x7f070007;
    }

    /**
     * Layout IDs use type byte 0x03 and must match the compiled layouts for inflation to work.
     */
    public static final class layout {
        /** XML文件引用的布局文件ID
         *  example: <i>@layout/dialog_loading</i>
         */
        public static final int dialog_loading = 0x7f030000;
        public static final int webview = 0x7f030001;
    }

    /**
     * String IDs use type byte 0x05, so 0x7f050002 is the third string entry.
     */
    public static final class string {
        /** XML文件引用的字符串ID
         *  example: <i>@string/tips_exit</i>
         */
        public static final int app_name = 0x7f050000;
        public static final int tips_wx_install = 0x7f050001;
        public static final int tips_exit = 0x7f050002;
    }

    public static final class style {
        /**
         * Style IDs use type byte 0x06. Theme_AppStartLoad is entry 0 and its translucent variant is
         * entry 1.
         */
        public static final int Theme_AppStartLoadTranslucent = 0x7f060001;
        public static final int mask_dialog = 0x7f060002;
        public static final int Theme_AppStartLoad = 0x7f060000;
        public static final int dialog_text_color = 0x7f060003;
    }
}
