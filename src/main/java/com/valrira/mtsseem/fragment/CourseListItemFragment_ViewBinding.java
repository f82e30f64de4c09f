/*
 * Binds the fragment's single RecyclerView field to the view with its ID and clears it on unbind,
 * which may run only once.
 */
package com.valrira.mtsseem.fragment;

import annotation.UnbindAnnotation;
import annotation.BindingAnnotation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.mtsseem.R;

import binding.ViewFinder;

public class CourseListItemFragment_ViewBinding implements Unbinder {
    public CourseListItemFragment target;

    @BindingAnnotation
    public CourseListItemFragment_ViewBinding(CourseListItemFragment target, View source) {
        this.target = target;

        target.rvModuleCourse = ViewFinder.findRequiredViewAsType(source, R.id.rv_module_course, "field 'rvModuleCourse'", RecyclerView.class);
    }

    @Override
    @UnbindAnnotation
    public void unbind() {
        CourseListItemFragment target = this.target;
        // Unbinding twice throws; target is nulled first so the binding no longer holds the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvModuleCourse = null;
    }
}
