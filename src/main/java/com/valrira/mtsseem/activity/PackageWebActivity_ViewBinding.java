package com.valrira.mtsseem.activity;

import annotation.BindingAnnotation;
import annotation.UnbindAnnotation;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.valrira.mtsseem.R;
import com.valrira.mtsseem.view.TopBar;

import binding.ViewFinder;

public class PackageWebActivity_ViewBinding implements Unbinder {
  public PackageWebActivity target;

  @BindingAnnotation
  public PackageWebActivity_ViewBinding(PackageWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @BindingAnnotation
  public PackageWebActivity_ViewBinding(PackageWebActivity target, View source) {
    this.target = target;

    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.topbar = ViewFinder.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
  }

  @Override
  @UnbindAnnotation
  public void unbind() {
    PackageWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.topbar = null;
  }
}
