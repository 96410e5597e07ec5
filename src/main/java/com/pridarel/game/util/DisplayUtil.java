/*
 * Sizes things against screen width: 1080 pixels at ratio 0.5 gives 540, and the cast drops any
 * fraction.
 */
package com.pridarel.game.util;

import android.content.Context;

public class DisplayUtil {
	/**
	 * The screen's width in pixels times the ratio.
	 */
	public static int scale(Context context, float ratio) {
		return (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
	}
}
