package com.valrira.mtsseem.activity;

/**
 * Course detail: the course "cid" (and video "vid") it was opened for.
 */
public class VideoDetailActivity extends PlainActivity {
    @Override
    public String getScreenTitle() {
        return "课程详情";
    }

    @Override
    public String getContent() {
        String vid = getIntent().getStringExtra("vid");
        // For cid "12" with no vid this gives "课程 12"; with vid "5" it gives "课程 12 视频 5".
        return "课程 " + getIntent().getStringExtra("cid") + (vid == null ? "" : " 视频 " + vid);
    }
}
