/*
 * Binds the fragment's refresh layout, course list and blank placeholder by resource ID, and
 * clears all three on unbind. The constructor requires each view to exist with the stated type.
 * unbind nulls the target before clearing the fields, so a second call throws.
 */
package com.valrira.mtsseem.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.mtsseem.R;

import butterknife.internal.Utils;

public class CoursePagerItemFragment_ViewBinding implements Unbinder {
    public CoursePagerItemFragment target;

    @UiThread
    public CoursePagerItemFragment_ViewBinding(CoursePagerItemFragment target, View source) {
        this.target = target;

        target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        target.rvCourse = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvCourse'", RecyclerView.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePagerItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer references its bound views.
        target.crlRefresh = null;
        target.rvCourse = null;
        target.layoutBlank = null;
    }
}
