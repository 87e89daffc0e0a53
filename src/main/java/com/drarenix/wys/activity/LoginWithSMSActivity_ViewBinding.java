/*
 * Connects LoginWithSMSActivity's annotated fields to views in its layout, and routes clicks on
 * the two tabs, login, code, forget and WXLogin views to onViewClicked. The constructor looks up
 * each id under the source view and stores typed views into the activity's fields. It also keeps
 * the clickable views in its own fields so unbind can detach their listeners. unbind works once
 * after construction; it clears the activity's fields and the listeners.
 */
package com.drarenix.wys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarenix.wys.R;

public class LoginWithSMSActivity_ViewBinding implements Unbinder {
  private LoginWithSMSActivity target;

  /**
   * These are kept only so unbind can remove the click listeners. The activity has no field for
   * the WXLogin view, so wxLoginView is its only reference here.
   */
  private View loginTabPswView;
  private View loginTabMsgView;
  private View loginBtnGoView;
  private View loginMsgGetCodeView;
  private View loginForgetView;
  private View wxLoginView;

  @UiThread
  public LoginWithSMSActivity_ViewBinding(LoginWithSMSActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithSMSActivity_ViewBinding(final LoginWithSMSActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error ButterKnife reports when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.login_tab_psw, "field 'loginTabPsw' and method 'onViewClicked'");
    target.loginTabPsw = Utils.castView(view, R.id.login_tab_psw, "field 'loginTabPsw'", TextView.class);
    loginTabPswView = view;
    // Each click goes through ButterKnife's debouncing listener before reaching onViewClicked, so
    // quick repeat taps are filtered out. The same pattern is used for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginTabPswline = Utils.findRequiredViewAsType(source, R.id.login_tab_pswline, "field 'loginTabPswline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_tab_msg, "field 'loginTabMsg' and method 'onViewClicked'");
    target.loginTabMsg = Utils.castView(view, R.id.login_tab_msg, "field 'loginTabMsg'", TextView.class);
    loginTabMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginTabMsgline = Utils.findRequiredViewAsType(source, R.id.login_tab_msgline, "field 'loginTabMsgline'", TextView.class);
    target.loginEtAccout = Utils.findRequiredViewAsType(source, R.id.login_et_accout, "field 'loginEtAccout'", EditText.class);
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
    target.loginEtMsgpsw = Utils.findRequiredViewAsType(source, R.id.login_et_msgpsw, "field 'loginEtMsgpsw'", EditText.class);
    target.loginMsgLayout = Utils.findRequiredViewAsType(source, R.id.login_msg_layout, "field 'loginMsgLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_btn_go, "field 'loginBtnGo' and method 'onViewClicked'");
    target.loginBtnGo = Utils.castView(view, R.id.login_btn_go, "field 'loginBtnGo'", Button.class);
    loginBtnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_msg_getCode, "field 'loginMsgGetCode' and method 'onViewClicked'");
    target.loginMsgGetCode = Utils.castView(view, R.id.login_msg_getCode, "field 'loginMsgGetCode'", TextView.class);
    loginMsgGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onViewClicked'");
    target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
    loginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // WXLogin is looked up only to attach its click listener; no field on the activity receives
    // it.
    view = Utils.findRequiredView(source, R.id.WXLogin, "method 'onViewClicked'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithSMSActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTabPsw = null;
    target.loginTabPswline = null;
    target.loginTabMsg = null;
    target.loginTabMsgline = null;
    target.loginEtAccout = null;
    target.loginEtPassword = null;
    target.loginEtMsgpsw = null;
    target.loginMsgLayout = null;
    target.loginBtnGo = null;
    target.loginMsgGetCode = null;
    target.loginForget = null;

    // Removing the listeners drops their references to the activity, whose view fields were just
    // set to null.
    loginTabPswView.setOnClickListener(null);
    loginTabPswView = null;
    loginTabMsgView.setOnClickListener(null);
    loginTabMsgView = null;
    loginBtnGoView.setOnClickListener(null);
    loginBtnGoView = null;
    loginMsgGetCodeView.setOnClickListener(null);
    loginMsgGetCodeView = null;
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
