/*
 * Runs each screen's setup in a fixed order: layout, ButterKnife binding, then the initView,
 * setListeners and initData hooks, with mContext and apiService already set.
 */
package com.valrira.mtsseem.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrira.mtsseem.net.APIService;
import com.valrira.mtsseem.net.RetrofitClient;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs initView, setListeners
 * and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public APIService apiService;
    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        apiService = RetrofitClient.getAPIService();
        // The layout must be set before bind and before any findViewById in the hooks.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        setListeners();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void setListeners();

    public abstract void initData();

    public void showLoading(String msg) {
        // The dialog is made once and reused; a later call only changes its message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
