/*
 * Shows the chapters of one module in a vertical list. The module is handed in through
 * setModulesBean and nothing is fetched, so loadData and initListener do nothing.
 */
package com.valrira.mtsseem.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.adapter.RvModuleCourseAdapter;
import com.valrira.mtsseem.bean.SubjectData;

import base.BaseFragment;

/**
 * 模块课程列表
 */

public class CourseListItemFragment extends BaseFragment {
    @BindView(R.id.rv_module_course)
    public RecyclerView rvModuleCourse;
    public SubjectData.ModulesBean modulesBean;
    public RvModuleCourseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_course_list_layout, parent, false);
    }


    @Override
    public void initListener() {

    }

    @Override
    public void onViewCreated(View view) {
        // modulesBean must be set before the view is created, otherwise getChapters() is called on
        // null.
        adapter = new RvModuleCourseAdapter(context, modulesBean.getChapters());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvModuleCourse.setLayoutManager(layoutManager);
        rvModuleCourse.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    /**
     * Only stores the reference; calling it after onViewCreated does not change the list already
     * shown.
     */
    public void setModulesBean(SubjectData.ModulesBean modulesBean) {
        this.modulesBean = modulesBean;
    }
}
