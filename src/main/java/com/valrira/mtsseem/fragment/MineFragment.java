/*
 * Shows the check-in count and credits of the PersonalBean stored under USER_DATA. They are read
 * when the view is built and again each time the tab is shown through PageView.
 */
package com.valrira.mtsseem.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.bean.PersonalBean;

import base.BaseFragment;
import page.PageView;
import prefs.PrefsHelper;

/**
 * 我的: the stored profile's check-in count and credits.
 */
public class MineFragment extends BaseFragment implements PageView {
    public TextView tvCount;
    public TextView tvCredits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_mine, parent, false);
    }

    @Override
    public void onViewCreated(View view) {
        tvCount = view.findViewById(R.id.tv_count);
        tvCredits = view.findViewById(R.id.tv_credits);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
        // With no stored profile or no task, the views keep whatever text they had.
        PersonalBean personal = (PersonalBean) PrefsHelper.get(context, "USER_DATA");
        PersonalBean.TaskBean task = personal == null ? null : personal.getTask();
        if (task != null) {
            // Values are joined as strings, so count "5" shows as "已打卡 5 天" and a null count shows
            // "null".
            tvCount.setText("已打卡 " + task.getCount() + " 天");
            tvCredits.setText("积分 " + task.getCredits());
        }
    }

    @Override
    public void onVisible(boolean isVisible) {
        // Hiding does nothing; showing rereads prefs, so changes made elsewhere appear.
        if (isVisible) {
            loadData();
        }
    }
}
