/*
 * Tells whether a network is usable by asking the ConnectivityManager system service for the
 * active network; having no active network counts as offline.
 */
package com.fentatro.mp3downloaderpro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyUtil {

    /**
     * True when the active network is connected or connecting.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
