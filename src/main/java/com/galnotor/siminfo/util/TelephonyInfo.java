/*
 * Builds a fresh snapshot of two SIM slots, with slots 0 and 1 standing for SIM1 and SIM2.
 * getInstance reads each slot's subscriber id through the active subscription in that slot, each
 * slot's SIM state and the phone's slot count from the system telephony and subscription services.
 * The getters only return those stored values, so nothing is cached between calls, and a state
 * change shows only after a new getInstance call.
 */
package com.galnotor.siminfo.util;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The subscriber id and ready state of SIM slots 1 and 2, read afresh on each getInstance call.
 */
public class TelephonyInfo {
    private String imsiSIM1;
    private String imsiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;
    private boolean isDualSIM;

    public static TelephonyInfo getInstance(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        TelephonyInfo info = new TelephonyInfo();
        info.imsiSIM1 = getImsi(tm, sm, 0);
        info.imsiSIM2 = getImsi(tm, sm, 1);
        // Only SIM_STATE_READY gives true, so absent, locked and error states all read as not
        // ready.
        info.isSIM1Ready = tm.getSimState(0) == TelephonyManager.SIM_STATE_READY;
        info.isSIM2Ready = tm.getSimState(1) == TelephonyManager.SIM_STATE_READY;
        // Counts slots, not cards, so a two-slot phone with one empty slot is still dual; slot 1
        // is queried even when this is false.
        info.isDualSIM = tm.getPhoneCount() > 1;
        return info;
    }

    /**
     * The subscriber id of the active subscription in the slot, or null when the slot has none.
     */
    private static String getImsi(TelephonyManager tm, SubscriptionManager sm, int slot) {
        SubscriptionInfo sub = sm.getActiveSubscriptionInfoForSimSlotIndex(slot);
        // The manager made for the subscription reports that slot's id rather than the default
        // subscription's.
        return sub == null ? null : tm.createForSubscriptionId(sub.getSubscriptionId()).getSubscriberId();
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    public boolean isDualSIM() {
        return isDualSIM;
    }
}
