/*
 * Telephony listener registered by GetSignal. On each signal change it runs the default handler
 * and prints an empty line to standard output, and it never reads the stored activity.
 */
package com.pridarel.game;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

class SignalStrengthListener extends PhoneStateListener {
    final PridaRel activity;

    SignalStrengthListener(PridaRel activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        System.out.println();
    }
}
