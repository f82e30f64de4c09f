/*
 * Feeds a MyChapterBean's courses to TitleAdapter, so each of the user's courses becomes one row
 * showing its title.
 */
package com.valrira.mtsseem.adapter;

import android.content.Context;

import com.valrira.mtsseem.bean.MyChapterBean;

import java.util.List;

/**
 * Rows of my courses.
 */
public class RvMyCourseAdapter extends TitleAdapter<MyChapterBean.CourseBean> {
    public RvMyCourseAdapter(Context context, List<MyChapterBean.CourseBean> items) {
        super(context, items);
    }

    @Override
    public String getTitle(MyChapterBean.CourseBean item) {
        return item.getTitle();
    }
}
