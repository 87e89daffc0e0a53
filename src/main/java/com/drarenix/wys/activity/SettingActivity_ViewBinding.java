/*
 * Connects SettingActivity's views to its fields and click handler. The constructor looks up
 * tvUserName and tvTel, and it wires five views (tvTel, rlChangePwd, tvLogout, tvRefLock, tvHelp)
 * to target.OnClick through debouncing listeners. It keeps each clicked view so that unbind can
 * remove the listeners and clear the activity's fields. unbind may run only once.
 */
package com.drarenix.wys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarenix.wys.R;

/**
 * Binds SettingActivity's name and phone views and routes its five clicks to OnClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses it to detect a second call.
   */
  private SettingActivity target;

  /**
   * Views are kept here only so unbind can remove their listeners; rlChangePwd, tvLogout,
   * tvRefLock and tvHelp have no field on the activity.
   */
  private View tvTelView;

  private View rlChangePwdView;

  private View tvLogoutView;

  private View tvRefLockView;

  private View tvHelpView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or has the
    // wrong type, rather than leaving the field null.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTel, "field 'tvTel' and method 'OnClick'");
    target.tvTel = Utils.castView(view, R.id.tvTel, "field 'tvTel'", TextView.class);
    tvTelView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click until it re-enables itself on
    // the next main-thread post, so a double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only a click is bound for rlChangePwd; OnClick tells the five views apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.rlChangePwd, "method 'OnClick'");
    rlChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'OnClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefLock, "method 'OnClick'");
    tvRefLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelp, "method 'OnClick'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of failing later on the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvTel = null;

    // Clearing the listeners removes the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    tvTelView.setOnClickListener(null);
    tvTelView = null;
    rlChangePwdView.setOnClickListener(null);
    rlChangePwdView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvRefLockView.setOnClickListener(null);
    tvRefLockView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }
}
