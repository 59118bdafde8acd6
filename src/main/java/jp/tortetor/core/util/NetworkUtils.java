package jp.tortetor.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppGlobals;
public final class NetworkUtils {
    /**
     * Return the NetworkInfo for the current active data connection.
     *
     * @return the NetworkInfo instance for the current Network active data
     * connection
     */
    public static NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppGlobals.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_MOBILE, NETWORK_NO
    }
}
