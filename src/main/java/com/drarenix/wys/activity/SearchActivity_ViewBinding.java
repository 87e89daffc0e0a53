/*
 * Fills SearchActivity's annotated view fields from the layout and routes taps on tvCancel through
 * a debouncing listener to onViewClicked. The one-argument constructor searches the window's decor
 * view. unbind clears every field and detaches the listener. target is nulled at the start of
 * unbind, so a second call throws IllegalStateException instead of running twice.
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
import com.drarenix.wys.widget.searchview.EditText_Clear;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the cancel view so that unbind can remove its click listener after the field on the
   * activity has been cleared.
   */
  private View tvCancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing or the view has the wrong type. The
    // quoted text names the field and method in that error message.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText_Clear.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.flowLayoutHistory, "field 'mFlowLayoutHistory'", TagFlowLayout.class);
    target.mFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.flowLayoutHot, "field 'mFlowLayoutHot'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.tvCancel = null;
    target.mFlowLayoutHistory = null;
    target.mFlowLayoutHot = null;

    // The listener holds a reference to the activity, so removing it here keeps the view from
    // calling into a screen that has been unbound.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
