/*
 * Reports whether the device currently has a usable network connection, using the platform
 * ConnectivityManager.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityChecker {
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and reports itself both available and
        // connected; with no active network the result is false.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected());
    }
}
