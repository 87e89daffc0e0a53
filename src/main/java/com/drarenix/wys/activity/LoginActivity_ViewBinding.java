/*
 * Connects LoginActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each view by id, assigns it to the matching field and routes its clicks to
 * onViewClicked; unbind undoes all of this. Each clickable view is also kept in a private field so
 * unbind can remove its listener later. The one-argument constructor searches the activity's decor
 * view, so the content view must already be set. unbind works once; a second call throws.
 */
package com.drarenix.wys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarenix.wys.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the bindings have already been
     * released.
     */
    private LoginActivity target;

    /**
     * One field per clickable view, kept only so unbind can detach its listener; the tv_AutoLogin
     * view has no activity field and is held only here.
     */
    private View view2131296548;
    private View view2131296547;
    private View view2131296549;
    private View view2131296550;
    private View view2131296839;
    private View view2131296847;
    private View view2131296390;
    private View view2131296840;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view covers the whole window, so every id in the set content layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The find and cast helpers throw when the id is missing or the view has the wrong type,
        // and the quoted text names the field in that error.
        target.etLoginId = Utils.findRequiredViewAsType(source, R.id.et_login_id, "field 'etLoginId'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'ivPhoneClear' and method 'onViewClicked'");
        target.ivPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
        view2131296548 = view;
        // DebouncingOnClickListener drops a click that arrives too soon after a previous one, so a
        // quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The password field has no click handler, so only its reference is assigned.
        target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.et_login_psw, "field 'etLoginPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_psw_clear, "field 'ivPswClear' and method 'onViewClicked'");
        target.ivPswClear = Utils.castView(view, R.id.iv_psw_clear, "field 'ivPswClear'", ImageView.class);
        view2131296549 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_psw, "field 'ivShowPsw' and method 'onViewClicked'");
        target.ivShowPsw = Utils.castView(view, R.id.iv_show_psw, "field 'ivShowPsw'", ImageView.class);
        view2131296550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_auto_login, "field 'ivAutoLogin' and method 'onViewClicked'");
        target.ivAutoLogin = Utils.castView(view, R.id.iv_auto_login, "field 'ivAutoLogin'", ImageView.class);
        view2131296547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_psd, "field 'tvForgetPsd' and method 'onViewClicked'");
        target.tvForgetPsd = Utils.castView(view, R.id.tv_forget_psd, "field 'tvForgetPsd'", TextView.class);
        view2131296847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131296390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
        target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
        view2131296840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is bound here; the label has no field and shares onViewClicked with
        // iv_auto_login, which toggles the same state.
        view = Utils.findRequiredView(source, R.id.tv_AutoLogin, "method 'onViewClicked'");
        view2131296839 = view;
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
        // The target is copied to a local before the field is cleared, so its fields can still be
        // nulled afterwards.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any use of them after unbind fails.
        target.etLoginId = null;
        target.ivPhoneClear = null;
        target.etLoginPsw = null;
        target.ivPswClear = null;
        target.ivShowPsw = null;
        target.ivAutoLogin = null;
        target.tvForgetPsd = null;
        target.btnLogin = null;
        target.tvAboutUs = null;

        // Each stored view loses its listener and is released, so the views no longer hold
        // handlers that point back at the activity.
        view2131296548.setOnClickListener(null);
        view2131296548 = null;
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
        view2131296550.setOnClickListener(null);
        view2131296550 = null;
        view2131296547.setOnClickListener(null);
        view2131296547 = null;
        view2131296847.setOnClickListener(null);
        view2131296847 = null;
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
        view2131296840.setOnClickListener(null);
        view2131296840 = null;
        view2131296839.setOnClickListener(null);
        view2131296839 = null;
    }
}
