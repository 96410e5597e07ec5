/*
 * Handles the avatar source choice. The dialog is dismissed first. Item 0 then takes a photo and
 * item 1 picks a gallery image, both through an AvatarPicker on webView's context. Any other index
 * does nothing.
 */
package com.pridarel.game;

import android.content.DialogInterface;

import com.pridarel.game.util.AvatarPicker;

class DialogClickListener implements DialogInterface.OnClickListener
{
  final GameWebView webView;
  
  DialogClickListener( GameWebView webView )
  {
    this.webView = webView;
  }

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final AvatarPicker picker = new AvatarPicker(webView.mContext);
		if(which == 0){//选择拍照
			picker.takePhoto();
		}else if(which == 1){//选择图库图片
			picker.pickImage();
		}
	}

}
