package xze.longjiang.game;

/** XML文件引用的ID定义
 * example: <i>@+id/gameWebView</i>
 */
public final class R$id {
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
