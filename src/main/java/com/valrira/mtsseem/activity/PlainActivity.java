/*
 * Fills a title bar and one text view from two subclass hooks and makes the bar's left button
 * finish the screen; subclasses supply only the title and the text.
 */
package com.valrira.mtsseem.activity;

import android.view.View;
import android.widget.TextView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.baseclass.BaseActivity;
import com.valrira.mtsseem.view.TopBar;

/**
 * A screen of a title bar, whose back closes it, and one line of text.
 */
public abstract class PlainActivity extends BaseActivity {
    public TopBar topbar;
    public TextView tvContent;

    public abstract String getScreenTitle();

    public abstract String getContent();

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        // Runs before setListeners in BaseActivity's order, so topbar is set when the back
        // listener is attached; a subclass that overrides getLayoutId must still have tb and
        // tv_content in its layout.
        topbar = findViewById(R.id.tb);
        tvContent = findViewById(R.id.tv_content);
        topbar.setTitle(getScreenTitle());
        tvContent.setText(getContent());
    }

    @Override
    public void setListeners() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
