/*
 * A BaseActivity whose layout has one OK button that finishes the screen; it loads no data and
 * sets up no views beyond that button.
 */
package com.valrira.mtsseem.activity;

import android.view.View;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.baseclass.BaseActivity;

/**
 * Tells that the login has ended; OK closes it.
 */
public class DialogLoginOutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login_out;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListeners() {
        // The lookup works here because BaseActivity sets the layout before it calls setListeners.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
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
