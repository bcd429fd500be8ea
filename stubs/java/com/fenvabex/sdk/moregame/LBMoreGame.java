/*
 * Stand-in for the maker's more-games SDK (com.fenvabex.sdk.moregame and lb.moregame), which
 * can't be had here: just the members this app calls. It fetches no list of games: an update
 * completes at once with an empty LBMoreGameData, and the dialog is only logged (tag "LBMoreGame").
 */
package com.fenvabex.sdk.moregame;

import android.app.Activity;
import android.util.Log;

import lb.moregame.LBMoreGameDataCenter;

public class LBMoreGame {
    public enum Platform {
        GooglePlay
    }

    public static void init(Activity activity, String serverUrl, String appId, Platform platform, String channel) {
    }

    public static void updateData() {
        LBMoreGameDataCenter.getInstance().update();
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void showMoreGameDialog() {
        Log.i("LBMoreGame", "showMoreGameDialog");
    }
}
