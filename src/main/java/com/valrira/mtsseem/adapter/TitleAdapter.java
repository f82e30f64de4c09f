/*
 * A RecyclerView adapter that keeps its own copy of the items and draws each one as an item_title
 * row whose text comes from the subclass's getTitle. refreshData replaces the rows and addData
 * appends to them; both redraw every row.
 */
package com.valrira.mtsseem.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mtsseem.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows that each show an item's title, kept in the adapter's own list.
 */
public abstract class TitleAdapter<T> extends RecyclerView.Adapter<TitleAdapter.Holder> {
    public final Context context;
    public final List<T> items = new ArrayList<>();

    public TitleAdapter(Context context, List<T> items) {
        this.context = context;
        this.items.addAll(items);
    }

    public abstract String getTitle(T item);

    /**
     * Replaces the rows.
     */
    public void refreshData(List<T> data) {
        // Because items is cleared first, data must be a different list from items, or the rows
        // end up empty. For example, rows [A, B] with data [C] become [C].
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(List<T> data) {
        refreshData(data);
    }

    /**
     * Appends rows.
     */
    public void addData(List<T> data) {
        // For example, rows [A, B] with data [C] become [A, B, C].
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tvTitle.setText(getTitle(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;

        public Holder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so binding only sets text.
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
