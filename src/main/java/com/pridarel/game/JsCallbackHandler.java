/*
 * Receives top-bar updates from page script and posts them to the UI thread, where the title views
 * are changed.
 */
package com.pridarel.game;

class JsCallbackHandler implements TopBarListener {
	final WebViewLayout layout;

	JsCallbackHandler(WebViewLayout layout) {
		this.layout = layout;
	}

	@Override
	public void updateTopBar(String title, String menuTitle, String menuUrl) {
		PridaRel.getInstance()
				.runOnUiThread(new TitleUpdateRunnable(this, title, menuTitle, menuUrl));

	}
}
