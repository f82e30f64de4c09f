/*
 * Writes HotCourseListItemFragment's rvHotCourse field from the inflated view, failing with an
 * exception if R.id.rv_hot_course is absent or not a RecyclerView. unbind clears target and then
 * nulls the field, throwing IllegalStateException if called a second time.
 */
package com.valrira.mtsseem.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mtsseem.R;

public class HotCourseListItemFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public HotCourseListItemFragment target;

  @UiThread
  public HotCourseListItemFragment_ViewBinding(HotCourseListItemFragment target, View source) {
    this.target = target;

    target.rvHotCourse = Utils.findRequiredViewAsType(source, R.id.rv_hot_course, "field 'rvHotCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCourseListItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHotCourse = null;
  }
}
