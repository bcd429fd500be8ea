/*
 * Stand-in for the Chartboost ad SDK, which is not rebuilt here: just the members this app
 * calls. It shows no ad: each call that would show one is logged (tag "Chartboost").
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

public class Chartboost {
    private static final String TAG = "Chartboost";

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void cacheInterstitial(String location) {
    }

    /** Nothing is ever cached. */
    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(String location) {
        Log.i(TAG, "showInterstitial " + location);
    }

    /** No ad is on screen, so back is never taken. */
    public static boolean onBackPressed() {
        return false;
    }
}
