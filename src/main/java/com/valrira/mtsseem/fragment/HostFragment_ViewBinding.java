/*
 * Connects HostFragment's public view fields to the views inside its inflated layout and later
 * releases them. The constructor looks up each of the nine IDs in source with
 * Utils.findRequiredViewAsType and writes each result into target. A lookup fails with an
 * exception naming the field when an ID is absent or the view has another type. unbind clears the
 * stored target before nulling every field, so a second call finds target null and throws
 * IllegalStateException.
 */
package com.valrira.mtsseem.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.mtsseem.R;
import com.valrira.mtsseem.view.MyListView;

public class HostFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks bindings that are already
   * cleared.
   */
  public HostFragment target;

  @UiThread
  public HostFragment_ViewBinding(HostFragment target, View source) {
    this.target = target;

    // Every ID must exist in the view tree passed as source, because each lookup is required and
    // none is optional.
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.rivPackageWeb = Utils.findRequiredViewAsType(source, R.id.riv_package_web, "field 'rivPackageWeb'", ImageView.class);
    target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.ivPractice = Utils.findRequiredViewAsType(source, R.id.iv_practice, "field 'ivPractice'", ImageView.class);
    target.mlvHotCourse = Utils.findRequiredViewAsType(source, R.id.mlv_hot_course, "field 'mlvHotCourse'", MyListView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ScrollView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are released.
    target.ivCustomerService = null;
    target.canRefreshHeader = null;
    target.rivPackageWeb = null;
    target.rvTasteCourse = null;
    target.ivPractice = null;
    target.mlvHotCourse = null;
    target.canContentView = null;
    target.crlRefresh = null;
    target.clSnackbar = null;
  }
}
