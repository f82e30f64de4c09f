/*
 * A ListView adapter that draws each hot course as one title row from the item_title layout, over
 * its own copy of the list it is given.
 */
package com.valrira.mtsseem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the hot courses, for MyListView.
 */
public class RecycleHotCourseAdapter extends BaseAdapter {
    public final Context context;
    public final List<HostDataBean.HotsBean> items = new ArrayList<>();

    public RecycleHotCourseAdapter(Context context, List<HostDataBean.HotsBean> items) {
        this.context = context;
        // The list is copied, so later changes to the caller's list do not reach the rows until
        // updateData.
        this.items.addAll(items);
    }

    public void updateData(List<HostDataBean.HotsBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HostDataBean.HotsBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset; no holder caches the TextView, so
        // it is looked up on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_title, parent, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getItem(position).getTitle());
        return view;
    }
}
