/*
 * Turns each signal strength update into a level from 0 to 4 and reports it through
 * PridaRel.DBMCallBack.
 */
package com.pridarel.game;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class SignalLevelListener extends PhoneStateListener
{

    final PridaRel mainActivity;

    public SignalLevelListener(PridaRel activity)
    {
        super();
        mainActivity = activity;
    }

    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        super.onSignalStrengthsChanged(signalStrength);
        int dbm;
        // When the operator name equals this constant, the CDMA reading is used, and every other
        // operator goes through the GSM conversion below.
        if ("\u4E2D\u56FD\u7535\u4FE1".equals(mainActivity.getOpraterName(PridaRel.smContext)))
        {
            dbm = signalStrength.getCdmaDbm();
        } else
        {
            // GSM 信号强度 (ASU) 换算为 dBm，99 为未知
            int asu = signalStrength.getGsmSignalStrength();
            // ASU 7 gives -113 + 14 = -99 dBm, which is level 0; the unknown value 99 maps to
            // -113, also level 0.
            dbm = asu == 99 ? -113 : -113 + 2 * asu;
        }
        // Thresholds are exclusive: -89 gives 4, -90 gives 3, -92 gives 2, -95 gives 1, and -98 or
        // lower gives 0.
        if (dbm > -90)
        {
            PridaRel.DBMCallBack(4);
            return;
        }
        if (dbm > -92)
        {
            PridaRel.DBMCallBack(3);
            return;
        }
        if (dbm > -95)
        {
            PridaRel.DBMCallBack(2);
            return;
        }
        if (dbm > -98)
        {
            PridaRel.DBMCallBack(1);
            return;
        } else
        {
            PridaRel.DBMCallBack(0);
            return;
        }
    }
}
