/*
 * Reports whether the device has a connected Wi-Fi or mobile network by scanning every network the
 * connectivity service lists and flagging each of those two types that is connected.
 */
package com.dorsatra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtils {
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connec[] = connectivityManager.getAllNetworkInfo();
        boolean wifi = false;
        boolean mobile = false;
        // Online if any WIFI or MOBILE network is connected
        for (NetworkInfo networkType : connec) {
            // Type names are matched ignoring case, and networks of any other type are skipped.
            if (networkType.getTypeName().equalsIgnoreCase("WIFI"))
                if (networkType.isConnected())
                    wifi = true;

            if (networkType.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkType.isConnected())
                    mobile = true;
            }
        }
        // An empty network list leaves both flags false, so the result is false.
        if (wifi || mobile)
            return true;
        else
            return false;
    }
}
