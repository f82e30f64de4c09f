package com.canyinghao.canrefresh.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for canrefresh's load-more footer (the library is not served here): a line of text that
 * CanRefreshLayout shows while pulling up and loading more.
 */
public class RotateRefreshView extends TextView {
    public RotateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载中…");
    }
}
