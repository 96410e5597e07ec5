/*
 * Title bar and GameWebView inflated from a layout and placed in a full-screen dialog, with one
 * static instance reused for every page. showWebViewDlg creates it on first use, then loads the
 * URL and shows the dialog. Closing only dismisses the dialog, whose dismiss listener blanks the
 * page, while PridaRel.removeWebView destroys the web view and drops the instance. All of it
 * touches views, so it must run on the UI thread.
 */
package com.pridarel.game;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridarel.game.util.DisplayUtil;

/**
 * 游戏内部浏览器，负责展示与js交互的导航栏和browser
 * 
 */
public class WebViewLayout extends LinearLayout {

	// 标题
	TextView _txtTitle;
	// 标题右侧按钮
	Button _btnExtContent;
	private Button _btnBack;
	// 根据标题右侧按钮点击事件加载的url
	String _extUrl;
	Dialog _dialog;
	private Context _context;
	GameWebView _gameWebView;
	// 单例生成整个游戏中只展示一个gamewebview
	static WebViewLayout _instance;

	public WebViewLayout(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.game_web_view_layout,
				this, true);
		_context = context;
		// In the layout editor preview no listeners or dialog are set up, so _dialog stays null
		// there.
		if (!isInEditMode()) {

			_btnBack = findViewById(R.id.btn_game_back);
			_btnBack.setOnClickListener(new BackClickListener(this));

			_txtTitle = findViewById(R.id.txt_title);
			_btnExtContent = findViewById(R.id.btn_ext_content);
			_btnExtContent.setOnClickListener(new ExtContentClickListener(this));
			_btnExtContent.setVisibility(View.GONE);

			_gameWebView = findViewById(R.id.game_browser);
			ProgressBar progressBar = findViewById(R.id.pb_progress);
			_gameWebView.setProgressBar(progressBar);
			_gameWebView.setOnJsListener(new JsCallbackHandler(this));

			// The dialog is built after the child views are found, because its key and dismiss
			// listeners act on them.
			initDialog();
		}
	}

	/**
	 * Does nothing when no instance exists yet or the previous one was removed.
	 */
	public static void dismiss() {
		if (_instance != null) {
			_instance.hide();
		}
	}

	private void initDialog() {
		_dialog = new Dialog(_context, R.style.webview_dlg);
		_dialog.setOnKeyListener(new BackKeyListener(this));
		_dialog.setOnDismissListener(new DialogDismissListener(this));
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// This layout becomes the dialog's content, once per instance.
		_dialog.setContentView(this, params);
		_dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 100);

		WindowManager.LayoutParams lp = _dialog.getWindow().getAttributes();
		lp.width = DisplayUtil.scale(_context, 1.0f);
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		_dialog.getWindow().setAttributes(lp);
	}

	public void hide() {
		if (_dialog != null & _dialog.isShowing()) {
			_dialog.dismiss();
		}
	}

	public static void showWebViewDlg(PridaRel w, String _targetUrl,
			final int _type, int cppRef) {
		if (_instance == null) {

			_instance = new WebViewLayout(w);
		}

		// Later calls reuse the existing instance and load the new URL into it, replacing the
		// current page.
		_instance.loadUrl(_targetUrl, cppRef);
	}

	public native void nativeWebViewClosed();

	public void loadUrl(String url, int cppRef) {
		_gameWebView.loadUrl(url, cppRef);
		_dialog.show();
	}
}
