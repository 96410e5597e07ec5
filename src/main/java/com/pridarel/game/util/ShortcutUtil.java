/*
 * Asks the launcher to add a home-screen shortcut on the first start and again after each upgrade,
 * using a start counter and the last version code kept in shared preferences.
 */
package com.pridarel.game.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

public class ShortcutUtil {

	/**
	 * Returns 0 when the package info cannot be read.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void createShortcut(Context context, Class cls, String name, int iconRes) {
		SharedPreferences infoPrefs = context.getSharedPreferences(
				"jx_game_info", Context.MODE_PRIVATE);
		int startCount = infoPrefs.getInt("start_count", 0);
		int verCode = infoPrefs.getInt("ver_code", 0);
		boolean isCreated = false;
		SharedPreferences.Editor infoEditor = infoPrefs.edit();
		infoEditor.putInt("start_count", startCount + 1);
		infoEditor.commit();
		int ver = getVersionCode(context);
		// True on the first call (stored count 0) or when the installed version code is above the
		// stored one; e.g. stored 3 and installed 4 sends the broadcast and stores 4, and later
		// starts at version 4 skip it.
		if ((startCount < 1) || (ver > verCode)) {
			isCreated = true;
			infoEditor.putInt("ver_code", ver);
			infoEditor.commit();
		}
		if (!isCreated) {
			return;
		}
		Intent addShortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		Intent.ShortcutIconResource iconRes0 = Intent.ShortcutIconResource.fromContext(
				context, iconRes);
		Intent intentMain = new Intent(context, cls);

		addShortcutIntent.putExtra("duplicate", false);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				iconRes0);
		addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentMain);
		context.sendBroadcast(addShortcutIntent);
	}
}
