/*
 * Reads device facts: the Settings.Secure ANDROID_ID, this app's version name, and whether any
 * activity can open a web link.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if this app's own package is not found; callers get "" rather than
            // null.
            return "";
        }
    }

    /**
     * True when the device has an app (a browser) to open a link outside this app.
     */
    public static boolean shouldOpenExternal(Context context) {
        // A bare http URI is enough to ask which apps handle web links; resolveActivity gives null
        // when none does.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
