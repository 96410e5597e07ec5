/*
 * Forwards the charge level from each battery-changed broadcast to native code; a missing level
 * extra is reported as 0.
 */
package com.pridarel.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int para = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // The int level is widened to the float the native callback takes.
        PridaRel.batteryCallBack(para);
    }
}
