/*
 * Lets page JavaScript reach the GameWebView and the native side: URL notifications, top bar
 * updates and avatar uploads.
 */
package com.pridarel.game;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge
{
  final GameWebView webView;
	public JsBridge(GameWebView webView){
    this.webView = webView;
	}
     /*
	 *H5页面占位回调
	 */
	public void callback(String url) {
		PridaRel.onNotifyOpenUrlStart( webView.mCPPPointerRef, url );
	}
	
	/*
	 * H5更新topBar的菜单url
	 */
	public void callbackTopBar(String jsonStr) {
		// Expects back, title and a menus object holding title and url. A missing key throws and
		// skips the rest, so goBackUrl may already be set when the top bar is not updated.
		try {
			JSONObject json = new JSONObject(jsonStr);
			webView.goBackUrl = json.getString("back");
			final String title = json.getString("title");
			JSONObject menuJson = json.getJSONObject("menus");
			final String menuTitle = menuJson.getString("title");
			final String menuUrl = menuJson.getString("url");
			
			if( webView.jsCallBack != null ) webView.jsCallBack.updateTopBar(title, menuTitle, menuUrl);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/*给JS提供上传头像的接口*/
	public void uploadAvatar(String url) 
	{
		// The URL is kept in a static field as well as passed to openSelectADialog.
		GameWebView.uploadUrl = url;
		webView.openSelectADialog(url);
	}
}
