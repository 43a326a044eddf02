/*
 * Reports whether the device has an active network that is connected; a missing active network
 * counts as offline.
 */
package com.ixlavik.fireflow.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {
    public static boolean isOnline(Context context) {
        //Get the connectivity manager
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        //If there is net
        return netInfo != null && netInfo.isConnected();
    }

}
