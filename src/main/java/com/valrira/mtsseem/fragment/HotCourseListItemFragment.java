/*
 * Shows a vertical list of SubjectData.HotsBean hot courses in a RecyclerView. The owner supplies
 * the list through setHotCourses. initView builds RvHotCourseAdapter from whatever list the field
 * holds at that moment, so the list must be set before the view is initialized if it is to appear.
 */
package com.valrira.mtsseem.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import butterknife.BindView;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.adapter.RvHotCourseAdapter;
import com.valrira.mtsseem.bean.SubjectData;

import java.util.List;

/**
 * 热门课程列表
 */

public class HotCourseListItemFragment extends BaseFragment {
    @BindView(R.id.rv_hot_course)
    public RecyclerView rvHotCourse;

    /**
     * Null until setHotCourses is called.
     */
    public List<SubjectData.HotsBean> hotCourses;
    public RvHotCourseAdapter hotCourseAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hot_course_list_layout,container,false);
    }



    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

        // The adapter is given the current field value, which may be null if no list was set.
        hotCourseAdapter=new RvHotCourseAdapter(context,hotCourses);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        rvHotCourse.setLayoutManager(layoutManager);

        rvHotCourse.setAdapter(hotCourseAdapter);
    }

    @Override
    public void initListener() {

    }

    /**
     * Only replaces the field; once initView has run, the new list is not passed to the adapter.
     */
    public  void setHotCourses(List<SubjectData.HotsBean> hotCourses1){
        this.hotCourses=hotCourses1;
    }



}
