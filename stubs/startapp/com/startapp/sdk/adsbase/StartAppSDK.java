/*
 * Stand-in for the StartApp ad SDK, which no registry serves. An ad service is not rebuilt here:
 * these calls only log, and no ad is ever shown.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init " + appId + " (stand-in, no ads)");
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        Log.i("StartAppSDK", "setUserConsent " + consentType + "=" + enabled);
    }
}
