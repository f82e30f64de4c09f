/*
 * Attaches every @BindView field of MainActivity to the view with the matching id, and clears them
 * all again on unbind. The one-argument constructor looks views up under the activity's decor
 * view, while the two-argument one accepts any root view. Each lookup throws if the view is absent
 * or, for typed lookups, of another type, naming the field in the message. A layout that drops one
 * of these ids therefore fails at bind time rather than at first use.
 */
package com.valrira.mtsseem.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mtsseem.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.llHost = Utils.findRequiredViewAsType(source, R.id.ll_host, "field 'llHost'", LinearLayout.class);
    target.llMyCourse = Utils.findRequiredViewAsType(source, R.id.ll_my_course, "field 'llMyCourse'", LinearLayout.class);
    target.llOrbit = Utils.findRequiredViewAsType(source, R.id.ll_orbit, "field 'llOrbit'", LinearLayout.class);
    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    // viewRead is declared as a plain View, so its lookup needs no type argument.
    target.viewRead = Utils.findRequiredView(source, R.id.view_read, "field 'viewRead'");
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.ivHost = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'ivHost'", ImageView.class);
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'ivArticle'", ImageView.class);
    target.tvArticle = Utils.findRequiredViewAsType(source, R.id.tv_article, "field 'tvArticle'", TextView.class);
    target.llArticle = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'llArticle'", LinearLayout.class);
    target.ivMyCourse = Utils.findRequiredViewAsType(source, R.id.iv_my_course, "field 'ivMyCourse'", ImageView.class);
    target.tvMyCourse = Utils.findRequiredViewAsType(source, R.id.tv_my_course, "field 'tvMyCourse'", TextView.class);
    target.ivOrbit = Utils.findRequiredViewAsType(source, R.id.iv_orbit, "field 'ivOrbit'", ImageView.class);
    target.tvOrbit = Utils.findRequiredViewAsType(source, R.id.tv_orbit, "field 'tvOrbit'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is then used to null each field.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.llHost = null;
    target.llMyCourse = null;
    target.llOrbit = null;
    target.llMine = null;
    target.viewRead = null;
    target.flContainer = null;
    target.ivHost = null;
    target.tvHost = null;
    target.ivArticle = null;
    target.tvArticle = null;
    target.llArticle = null;
    target.ivMyCourse = null;
    target.tvMyCourse = null;
    target.ivOrbit = null;
    target.tvOrbit = null;
    target.ivMine = null;
    target.tvMine = null;
  }
}
