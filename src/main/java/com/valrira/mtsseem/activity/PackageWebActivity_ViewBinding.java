/*
 * Binds the WebView and top bar of PackageWebActivity to its public fields using Butter Knife's
 * Utils, and clears them on unbind. The one-argument constructor searches from the window's decor
 * view. Unbind works only once: it clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.valrira.mtsseem.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.view.TopBar;

import butterknife.internal.Utils;

public class PackageWebActivity_ViewBinding implements Unbinder {
  public PackageWebActivity target;

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageWebActivity_ViewBinding(PackageWebActivity target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException here if the id is missing or the view has a
    // different type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topbar = null;
  }
}
