/*
 * Feeds HostDataBean's free courses to TitleAdapter, which shows one title row per course; id,
 * pl_id and img are not shown.
 */
package com.valrira.mtsseem.adapter;

import android.content.Context;

import com.valrira.mtsseem.bean.HostDataBean;

import java.util.List;

/**
 * Rows of the free (trial) courses.
 */
public class RecycleTasteCourseAdapter extends TitleAdapter<HostDataBean.FreesBean> {
    public RecycleTasteCourseAdapter(Context context, List<HostDataBean.FreesBean> items) {
        super(context, items);
    }

    @Override
    public String getTitle(HostDataBean.FreesBean item) {
        return item.getTitle();
    }
}
