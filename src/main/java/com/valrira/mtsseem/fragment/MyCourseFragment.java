/*
 * Builds a ViewPager with one CoursePagerItemFragment per module id in R.array.course_modules,
 * titled from R.array.course_module_titles. A "subject" argument with "needSelect" true jumps once
 * to that module's page. The check runs after the view is built, each time the tab is shown, and
 * when arguments arrive while it is visible. A refresh event from AppEventBus reloads every page,
 * and activity results go to the page in view.
 */
package com.valrira.mtsseem.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.mtsseem.R;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import listener.RefreshDataListener;

/**
 * 我的课程: one CoursePagerItemFragment page per module of R.array.course_modules, titled by
 * R.array.course_module_titles. The "subject" argument, with "needSelect", selects that module's
 * page.
 */
public class MyCourseFragment extends BaseFragment implements RefreshDataListener {
    public ViewPager viewPager;
    public int[] modules;
    public final List<CoursePagerItemFragment> pages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_my_course, parent, false);
    }

    @Override
    public void onViewCreated(View view) {
        viewPager = view.findViewById(R.id.vp_course);
        modules = getResources().getIntArray(R.array.course_modules);
        // titles needs at least as many entries as modules, or getPageTitle throws
        // ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.course_module_titles);
        for (int module : modules) {
            pages.add(CoursePagerItemFragment.newInstance(module));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
        selectSubject();
    }

    private void selectSubject() {
        Bundle args = getArguments();
        if (args == null || !args.getBoolean("needSelect")) {
            return;
        }
        // For example, modules [1, 2, 3] with subject 2 selects index 1. With duplicates the last
        // match wins, with no match the page stays, and a missing subject reads as 0.
        for (int i = 0; i < modules.length; i++) {
            if (modules[i] == args.getInt("subject")) {
                viewPager.setCurrentItem(i);
            }
        }
        // Removing the flag makes the selection happen once, so showing the tab again does not
        // move the user back to that module.
        args.remove("needSelect");
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // New arguments while this tab already shows: no onHiddenChanged(false) follows.
        if (viewPager != null && isVisible()) {
            selectSubject();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            selectSubject();
        }
    }

    @Override
    public void onRefreshData(boolean isNeedToRefreshData) {
        if (isNeedToRefreshData) {
            // Every page reloads, whether or not it is the one in view.
            for (CoursePagerItemFragment page : pages) {
                page.reload();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // viewPager is null until onViewCreated; the result goes only to the page currently in
        // view.
        if (viewPager != null) {
            pages.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
