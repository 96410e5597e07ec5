/*
 * WebView used as the in-game browser. init sets up the settings, the JS bridge and the clients.
 * loadUrl(url, cppRef) stores the native caller reference and shows the progress bar before it
 * loads. goBackUrl holds at most one pending back target, and doGoback consumes it; both back
 * listeners call doGoback. uploadUrl is static, so all instances share it, and the activity reads
 * it when a cropped avatar comes back.
 */
package com.pridarel.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 游戏内部浏览器的webview
 * 
 */
public class GameWebView extends WebView {
	/**
	 * Both clients are created during field initialization, before the constructor body runs, and
	 * get this view as their owner.
	 */
	private GameWebViewClient mWebViewClient = new GameWebViewClient(this);
	private WebChromeHandler mWebChromeClient = new WebChromeHandler(this);
	Context mContext;
	TopBarListener jsCallBack;
	int mCPPPointerRef;
	static String uploadUrl;

	protected void openSelectADialog(String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		String[] items = { "拍照", "相册" };
		// The click listener receives the chosen item's position: 0 for the first entry, 1 for the
		// second.
		builder.setItems(items, new DialogClickListener(this));

		builder.setOnCancelListener(new DialogCancelListener(this));
		AlertDialog dlg = builder.create();
		dlg.show();
	}

	public GameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// In the layout editor preview init is skipped, so no settings, bridge or clients are
		// installed there.
		if (!isInEditMode()) {
			init(context);
			goBackUrl = null;
		}
	}

	String goBackUrl;

	public static String getuploadUrl() {
		return uploadUrl;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void init(Context context) {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBlockNetworkImage(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		String ua = settings.getUserAgentString();
		// Pages see the default user agent followed by these app markers.
		settings.setUserAgentString(ua
				+ " PridarelApp:yes PridarelVersion:1.2.1 UIVersion:4 PridarelChannel:510");
		setDownloadListener(new GameDownloadListener(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 更早的系统中页面可经反射调用任意方法
			addJavascriptInterface(new JsBridge(this), "android");
		}
		setWebViewClient(mWebViewClient);
		setWebChromeClient(mWebChromeClient);
		// WebView.onResume only exists from API 11, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			onResume();
		}

	}

	public void loadUrl(String url, int cppRef) {
		// The reference is stored before loading starts, so it is already in place when load
		// callbacks for this URL arrive.
		mCPPPointerRef = cppRef;
		setProgressVisibility(View.VISIBLE);
		loadUrl(url);
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	private ProgressBar progressBar;

	public void setProgressBar(ProgressBar bar) {
		progressBar = bar;
	}

	public void setOnJsListener(TopBarListener jsCallBack) {
		this.jsCallBack = jsCallBack;
	}

	/**
	 * Does nothing until setProgressBar has supplied a bar.
	 */
	final void setProgressVisibility(int vi) {
		if (progressBar != null) {
			progressBar.setVisibility(vi);
		}
	}

	/**
	 * A pending URL is loaded and cleared, so a second press returns false; a null or empty URL
	 * counts as none pending.
	 */
	public boolean doGoback() {
		if (!TextUtils.isEmpty(goBackUrl)) {
			loadUrl(goBackUrl);
			goBackUrl = null;
			return true;
		} else {
			return false;
		}
	}
}
