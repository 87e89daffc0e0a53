/*
 * Connects AccountInfoActivity's view fields and click handler to views found under a source view,
 * and undoes that in unbind. The constructor must run before the fields are read, and unbind may
 * run only once.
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

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;

    private View llChangePsw;

    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        // When only the activity is given, every id is searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_changePsw, "method 'onViewClicked'");
        llChangePsw = view;
        // The debouncing listener drops repeat clicks until the main thread next runs, so a quick
        // double tap opens the password screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountInfoActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccount = null;
        target.tvPhone = null;

        llChangePsw.setOnClickListener(null);
        llChangePsw = null;
    }
}
