/*
 * Static helpers for the activities. They read manifest meta-data as strings and store strings in
 * the private "h5_userdatas" SharedPreferences file. They also map booleans to view visibility,
 * trim network error text, show a one-button dialog, convert dp and px, read the screen size, and
 * log under tag "LBH5" with debug output behind a static switch.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;

public abstract class Utils
{
    /**
     * Process-wide switch read by LogDebug only; it starts true, and LogError ignores it.
     */
    private static boolean logDebugEnabled = true;

    /**
     * Returns "" for an unknown package, absent meta-data or a missing key, and never returns
     * null. A value stored as an int is turned into its decimal string: 12345 gives getString
     * null, then getInt 12345, then "12345". An int of exactly -1 cannot be told apart from a
     * missing key and also gives "".
     */
    public static String getMetaData(Context context, String key)
    {
        String result = "";
        ApplicationInfo app = null;
        try
        {
            app = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            return result;
        }
        if (app.metaData == null)
        {
            result = "";
        }
        else
        {
            result = app.metaData.getString(key);
            if (result == null)
            {
                int resultInt = app.metaData.getInt(key, -1);
                if (resultInt != -1)
                    result = String.valueOf(resultInt);
                else
                    result = "";
            }
        }
        return result;
    }

    public static void writeSharedPreferences(Context context, String key, String value)
    {
        SharedPreferences.Editor dataEditor = context.getSharedPreferences("h5_userdatas", Context.MODE_PRIVATE).edit();
        dataEditor.putString(key, value);
        // commit writes the value synchronously before returning.
        dataEditor.commit();
    }

    public static String readSharedPreferences(Context context, String key)
    {
        SharedPreferences dataSp = context.getSharedPreferences("h5_userdatas", Context.MODE_PRIVATE);
        // A key that was never written reads as "".
        return dataSp.getString(key, "");
    }

    public static int boolToVisibility(boolean visible)
    {
        // false maps to INVISIBLE, not GONE, so hidden views still take up layout space.
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    public static String formatNoHttpErrorMessage(String msg)
    {
        // Cuts the message before "the requested url is:" (matched case-insensitively). If that is
        // absent, it cuts before ": http" (case-sensitive), so "Timeout: http..." becomes
        // "Timeout". A null msg throws.
        int idx = msg.toLowerCase().indexOf("the requested url is:");
        if (idx != -1)
            msg = msg.substring(0, idx);
        else
        {
            idx = msg.indexOf(": http");
            if (idx != -1)
                msg = msg.substring(0, idx);
        }
        return msg;
    }

    public static void alert(Context context, String title, String message)
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(context);

        bld.setTitle(title);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    public static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
        // 1.5, 15 dp gives 22.5 + 0.5, so 23 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px with the same rounding: at density 1.5, 23 px gives 15.33 + 0.5,
        // so 15 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static Point getScreenSize(Activity activity)
    {
        Display dm = activity.getWindowManager().getDefaultDisplay();
        int w = dm.getWidth();
        int h = dm.getHeight();
        return new Point(w, h);
    }

    public static void setLogDebugEnabled(boolean b)
    {
        logDebugEnabled = b;
    }

    public static void LogError(String msg)
    {
        // Errors are always logged; setLogDebugEnabled does not affect them.
        Log.e("LBH5", msg);
    }

    public static void LogDebug(String msg)
    {
        if (logDebugEnabled)
            Log.d("LBH5", msg);
    }
}
