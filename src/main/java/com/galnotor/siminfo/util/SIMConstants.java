/*
 * Defines five distinct integer type codes, three through seven, as implicitly public static final
 * interface constants.
 */
package com.galnotor.siminfo.util;

public interface SIMConstants {
    int TYPE_SIM_INFO = 3;
    int TYPE_DEVICE_INFO = 4;
    int TYPE_NETWORK_INFO = 5;
    int TYPE_OTHER_INFO = 6;
    int TYPE_CONTACTS_SIM = 7;
}
