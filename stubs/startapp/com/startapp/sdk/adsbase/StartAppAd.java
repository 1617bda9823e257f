/*
 * Stand-in for the StartApp ad SDK, which no registry serves. An ad service is not rebuilt here:
 * each call is logged under the tag "StartAppAd", and no ad is ever shown.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void disableAutoInterstitial() {
        Log.i("StartAppAd", "disableAutoInterstitial");
    }

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd: no ad (stand-in)");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartAppAd", "onBackPressed: no ad (stand-in)");
    }
}
