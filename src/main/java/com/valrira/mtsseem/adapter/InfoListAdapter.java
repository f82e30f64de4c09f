/*
 * Feeds NewsDataBean articles to TitleAdapter, which draws one row per article showing only its
 * title; description, link and image are not shown.
 */
package com.valrira.mtsseem.adapter;

import android.content.Context;

import com.valrira.mtsseem.bean.NewsDataBean;

import java.util.List;

/**
 * Article rows.
 */
public class InfoListAdapter extends TitleAdapter<NewsDataBean.DataBean> {
    public InfoListAdapter(Context context, List<NewsDataBean.DataBean> items) {
        super(context, items);
    }

    @Override
    public String getTitle(NewsDataBean.DataBean item) {
        return item.getTitle();
    }
}
