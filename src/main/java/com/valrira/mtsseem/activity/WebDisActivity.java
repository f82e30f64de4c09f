/*
 * Shows a page in a WebView under a title bar whose left button finishes the screen. The title and
 * the address both come from intent extras.
 */
package com.valrira.mtsseem.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.baseclass.BaseActivity;
import com.valrira.mtsseem.view.TopBar;

/**
 * An article: the TopBar shows its "title" and the WebView loads its "jump_url".
 */
public class WebDisActivity extends BaseActivity {
    public WebView webView;
    public TopBar topbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_web;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.wv);
        topbar = findViewById(R.id.tb);
        topbar.setTitle(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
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
        // Runs after initView, which assigned webView.
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }
}
