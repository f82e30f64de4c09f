package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * -1 without a connection, else ConnectivityManager's type of the active network (1 is wifi).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as no connection.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // One of ConnectivityManager's TYPE values, such as 0 for mobile.
        return info.getType();
    }
}
