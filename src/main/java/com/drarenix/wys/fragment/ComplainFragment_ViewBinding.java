/*
 * ButterKnife binding for ComplainFragment. The constructor finds the three complaint cards in the
 * inflated view, attaches debounced click listeners that forward to target.onViewClicked, and
 * keeps each view in a field. unbind reverses this by clearing the listeners and references, and
 * it may run only once.
 */
package com.drarenix.wys.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarenix.wys.R;

/**
 * ButterKnife投诉Fragment
 */
public class ComplainFragment_ViewBinding implements Unbinder {
  private ComplainFragment target;

  /**
   * The three view fields exist so that unbind can detach the listeners the constructor set.
   */
  private View view2131296403;

  private View view2131296404;

  private View view2131296402;

  @UiThread
  public ComplainFragment_ViewBinding(final ComplainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string describes the binding in
    // that error message.
    view = Utils.findRequiredView(source, R.id.cardOnline, "method 'onViewClicked'");
    view2131296403 = view;
    // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
    // fast double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardPhone, "method 'onViewClicked'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardFace, "method 'onViewClicked'");
    view2131296402 = view;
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
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target releases the fragment, so the detached listeners can no longer reach it.
    target = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
