package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for canrefresh's pull-to-refresh header (the library is not served here): a line of text
 * that CanRefreshLayout shows while pulling down and refreshing.
 */
public class CjktRefreshView extends TextView {
    public CjktRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("刷新中…");
    }
}
