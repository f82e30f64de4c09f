/*
 * Binds the fragment's views to its annotated fields by resource ID and later clears them. The
 * constructor looks up each of the six views in the given source view and assigns it to the
 * target. unbind may be called only once; afterwards the target's view fields are null and this
 * binding no longer refers to the fragment.
 */
package com.valrira.mtsseem.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.view.TopBar;

import butterknife.internal.Utils;

public class ArticleFragment_ViewBinding implements Unbinder {
    public ArticleFragment target;

    @UiThread
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name is
        // used in the error text when it does not.
        target.rvInfoCenter = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvInfoCenter'", RecyclerView.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
        target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
        target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        target.activityInfoCenter = Utils.findRequiredViewAsType(source, R.id.activity_info_center, "field 'activityInfoCenter'", LinearLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the bound views.
        target.rvInfoCenter = null;
        target.canRefreshHeader = null;
        target.canRefreshFooter = null;
        target.crlRefresh = null;
        target.activityInfoCenter = null;
        target.topbar = null;
    }
}
