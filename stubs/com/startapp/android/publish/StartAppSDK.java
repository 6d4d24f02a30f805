// Stand-in for the StartApp ad SDK, which is an ad service and is not served here: only the
// member that the app calls, doing nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Empty here, unlike the SDK's init.
     */
    public static void init(Activity activity, String devId, String appId, boolean returnAds) {
    }
}
