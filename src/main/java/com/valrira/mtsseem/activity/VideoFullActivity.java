package com.valrira.mtsseem.activity;

import com.valrira.mtsseem.R;

import base.ImageLoader;

/**
 * Plays a free course: shows its "title" and loads its picture "picUrl".
 */
public class VideoFullActivity extends PlainActivity {
    @Override
    public String getScreenTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public String getContent() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void initData() {
        // A missing or bad "picUrl" is dropped by the loader. iv_pic is looked up in
        // activity_plain, the layout PlainActivity sets.
        new ImageLoader().loadImage(getIntent().getStringExtra("picUrl"), findViewById(R.id.iv_pic));
    }
}
