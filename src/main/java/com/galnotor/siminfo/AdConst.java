/*
 * Holds the developer and application IDs that MainActivity passes to StartAppSDK.init.
 */
package com.galnotor.siminfo;

public interface AdConst {
    String STARTAPP_DEV_ID = "YOUR_STARTAPP_DEV_ID";
    String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";
}
