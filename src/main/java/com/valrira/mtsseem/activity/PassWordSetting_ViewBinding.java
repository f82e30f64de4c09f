package com.valrira.mtsseem.activity;

import annotation.BindingAnnotation;
import annotation.UnbindAnnotation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.valrira.mtsseem.R;

import binding.ViewFinder;

public class PassWordSetting_ViewBinding implements Unbinder {
  public PassWordSetting target;

  @BindingAnnotation
  public PassWordSetting_ViewBinding(PassWordSetting target) {
    this(target, target.getWindow().getDecorView());
  }

  @BindingAnnotation
  public PassWordSetting_ViewBinding(PassWordSetting target, View source) {
    this.target = target;

    target.editOldpassword = ViewFinder.findRequiredViewAsType(source, R.id.edit_oldpassword, "field 'editOldpassword'", EditText.class);
    target.editNewpassword = ViewFinder.findRequiredViewAsType(source, R.id.edit_newpassword, "field 'editNewpassword'", EditText.class);
    target.editSurepassword = ViewFinder.findRequiredViewAsType(source, R.id.edit_surepassword, "field 'editSurepassword'", EditText.class);
    target.btnSure = ViewFinder.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  @UnbindAnnotation
  public void unbind() {
    PassWordSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldpassword = null;
    target.editNewpassword = null;
    target.editSurepassword = null;
    target.btnSure = null;
  }
}
