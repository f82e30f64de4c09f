/*
 * Wraps AlertDialog.Builder with chained setters. Title, message, view, buttons and cancelability
 * go straight to the builder, while transparency and width scale are kept in fields. create() must
 * run before show(), because show() uses the dialog that create() made. show() then applies the
 * kept window settings, which need the window that showing sets up.
 */
package com.valrira.mtsseem.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

/**
 * Builds an AlertDialog; show() shows it at the given share of the screen width and returns it.
 */
public class MyDailogBuilder {
    public interface OnButtonClickListener {
        void onClick(AlertDialog dialog);
    }

    private final Context context;
    private final AlertDialog.Builder builder;
    /**
     * Null until create() runs; both the positive button's callback and show() read it.
     */
    private AlertDialog dialog;
    private boolean transparent;
    /**
     * 0 by default; any value not above 0 keeps the dialog's standard width.
     */
    private float widthScale;

    public MyDailogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public MyDailogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MyDailogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * The dialog's own view; with transparent, the window draws no background of its own.
     */
    public MyDailogBuilder setView(View view, boolean transparent) {
        builder.setView(view);
        this.transparent = transparent;
        return this;
    }

    public MyDailogBuilder setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public MyDailogBuilder addCancelButton() {
        // With a null listener, the button only dismisses the dialog.
        builder.setNegativeButton("取消", null);
        return this;
    }

    public MyDailogBuilder setPositiveButton(String text, final OnButtonClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Reads the field at click time, so the listener gets the dialog that create()
                // built.
                listener.onClick(dialog);
            }
        });
        return this;
    }

    public MyDailogBuilder create() {
        dialog = builder.create();
        return this;
    }

    public AlertDialog show() {
        dialog.show();
        if (transparent) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (widthScale > 0) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The share of the screen width in pixels, cut to int: a 1080 px screen at 0.8 gives
            // 864.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
            dialog.getWindow().setAttributes(params);
        }
        return dialog;
    }
}
