// Stand-in for the StartApp ad SDK, which is an ad service and is not served here: only the
// members that the app calls, showing no ads.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

public class StartAppAd {
    /**
     * Empty here, so no splash ad appears, unlike the SDK.
     */
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void showSlider(Activity activity) {
    }
}
