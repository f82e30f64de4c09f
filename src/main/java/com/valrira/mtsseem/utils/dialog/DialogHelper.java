/*
 * Builds and shows a centred dialog with the check-in layout, fills its two text views with the
 * day count and the credits, and returns the dialog so the caller can dismiss it.
 */
package com.valrira.mtsseem.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.valrira.mtsseem.R;

public class DialogHelper {
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the check-in success: days checked in and credits.
     */
    public AlertDialog showTaskSuccessDialog(int count, int credits) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_center).create();
        // The layout is set after show(), so it replaces the content the dialog installed when it
        // was first shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog_logintip);
        ((TextView) window.findViewById(R.id.tv_days)).setText(String.valueOf(count));
        ((TextView) window.findViewById(R.id.tv_cridits)).setText(String.valueOf(credits));
        return dialog;
    }
}
