/*
 * Stand-in for Umeng's analytics SDK, which is not rebuilt here: just the members this app
 * calls. It records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }
}
