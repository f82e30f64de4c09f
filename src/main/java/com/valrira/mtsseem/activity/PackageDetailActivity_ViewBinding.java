/*
 * Binds the views of PackageDetailActivity's layout to the activity's public fields and clears
 * them again. The one-argument constructor uses the activity window's decor view as the search
 * root and delegates to the two-argument one. That constructor fills every field through
 * ViewFinder.findRequiredViewAsType, passing the view id, a label naming the field and the
 * expected class. Each instance supports a single unbind: it drops the stored activity first and
 * then nulls the same fields, so a second call finds no target and throws IllegalStateException.
 */
package com.valrira.mtsseem.activity;

import annotation.BindingAnnotation;
import annotation.UnbindAnnotation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.view.IconTextView;
import com.valrira.mtsseem.view.MyGridView;
import com.valrira.mtsseem.view.MyListView;
import com.valrira.mtsseem.view.TopBar;

import binding.ViewFinder;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so unbind can reach it. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  public PackageDetailActivity target;

  @BindingAnnotation
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    // The search starts at the window's root view, so the activity's layout must already be set on
    // the window for these lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @BindingAnnotation
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target, View source) {
    this.target = target;

    // Each result is written straight into a public field of the activity, so those fields must
    // stay non-private and keep these types. Any layout change that removes or retypes one of
    // these ids has to be matched here.
    target.topbar = ViewFinder.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivPreView = ViewFinder.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'ivPreView'", ImageView.class);
    target.mlvImgList = ViewFinder.findRequiredViewAsType(source, R.id.mlv_img_list, "field 'mlvImgList'", MyListView.class);
    target.iconCourse = ViewFinder.findRequiredViewAsType(source, R.id.icon_course, "field 'iconCourse'", IconTextView.class);
    target.tvCourse = ViewFinder.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.iconVideo = ViewFinder.findRequiredViewAsType(source, R.id.icon_video, "field 'iconVideo'", IconTextView.class);
    target.tvVideo = ViewFinder.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.iconExercise = ViewFinder.findRequiredViewAsType(source, R.id.icon_exercise, "field 'iconExercise'", IconTextView.class);
    target.tvExercise = ViewFinder.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
    target.tvCourseCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.tvCourseNum = ViewFinder.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.gvCourses = ViewFinder.findRequiredViewAsType(source, R.id.gv_courses, "field 'gvCourses'", MyGridView.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.btnBuy = ViewFinder.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.btnAddcart = ViewFinder.findRequiredViewAsType(source, R.id.btn_addcart, "field 'btnAddcart'", Button.class);
    target.tvNowPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.tvOldPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llYpriceContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_yprice_container, "field 'llYpriceContainer'", LinearLayout.class);
    target.tvOldPriceLine = ViewFinder.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
    target.llPriceContainer = ViewFinder.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llPriceContainer'", LinearLayout.class);
    target.layoutBtn = ViewFinder.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
  }

  @Override
  @UnbindAnnotation
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views below can still be
    // nulled through it.
    PackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so any later unbind call fails the check above
    // instead of nulling the fields twice.
    this.target = null;

    // From here on, activity code that reads any of these fields gets null, so UI work that uses
    // them has to stop before unbind.
    target.topbar = null;
    target.tvDesc = null;
    target.ivPreView = null;
    target.mlvImgList = null;
    target.iconCourse = null;
    target.tvCourse = null;
    target.iconVideo = null;
    target.tvVideo = null;
    target.iconExercise = null;
    target.tvExercise = null;
    target.tvCourseCount = null;
    target.tvCourseNum = null;
    target.gvCourses = null;
    target.scrollView = null;
    target.btnBuy = null;
    target.btnAddcart = null;
    target.tvNowPrice = null;
    target.tvOldPrice = null;
    target.llYpriceContainer = null;
    target.tvOldPriceLine = null;
    target.llPriceContainer = null;
    target.layoutBtn = null;
  }
}
