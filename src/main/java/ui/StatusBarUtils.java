/*
 * Colours the status bar of an activity's window; a null activity is skipped without error.
 */
package ui;

import android.app.Activity;

public class StatusBarUtils {
    /**
     * Colours the activity's status bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
