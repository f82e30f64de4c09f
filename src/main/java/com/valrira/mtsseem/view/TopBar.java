/*
 * A title bar that builds its two text views in code: a tappable back label pinned to the start
 * edge and a larger centred title. The title text is read from the layout's android:text, and
 * callers can later change the title or set the back click.
 */
package com.valrira.mtsseem.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The app's title bar: a back text on the left and the title (android:text in a layout) centred.
 */
public class TopBar extends FrameLayout {
    private final TextView tv_left;
    private final TextView tv_title;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tv_left = new TextView(context);
        tv_left.setText("返回");
        tv_left.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 32 on each side, not in dp.
        tv_left.setPadding(32, 0, 32, 0);
        addView(tv_left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        addView(tv_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Reads only android:text from the layout attributes, so index 0 of the TypedArray is that
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tv_title.setText(a.getText(0));
        // Returns the TypedArray to the system, so it must not be read after this.
        a.recycle();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        tv_left.setOnClickListener(listener);
    }

    public TextView getTv_left() {
        return tv_left;
    }
}
