/*
 * Connects MyFragment's layout to the fragment. The constructor looks up each required view in
 * source and stores the points view, the avatar and the user name in the fragment's fields. It
 * also gives the points view and thirteen entry views a click listener that passes the clicked
 * view to target.onViewClicked. The fourteen views that get listeners are kept in this object's
 * fields so that unbind can detach them later. The constructor must run on the UI thread once the
 * layout exists, and unbind may run only once.
 */
package com.drarenix.wys.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.drarenix.wys.R;

/**
 * Binds MyFragment's avatar, name and points views and routes every entry's click to onViewClicked.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a null value is what makes a second
   * unbind throw.
   */
  private MyFragment target;

  /**
   * This field and each View field below it holds a view that received a click listener. The
   * binding keeps it only so that unbind can remove that listener.
   */
  private View tvIntegralView;

  private View messageView;

  private View titleMessageView;

  private View titleSettingView;

  private View ticketView;

  private View hotelView;

  private View roadView;

  private View guideView;

  private View complainView;

  private View collectView;

  private View phoneView;

  private View opinionView;

  private View lowCarbonView;

  private View stampView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the description string
    // names the field and the method in that error. The points view is both a bound field and a
    // click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvIntegral, "field 'tvIntegral' and method 'onViewClicked'");
    // castView checks that the view is a SuperTextView and fails with the given description if it
    // is not.
    target.tvIntegral = Utils.castView(view, R.id.tvIntegral, "field 'tvIntegral'", SuperTextView.class);
    tvIntegralView = view;
    // The debouncing listener drops further clicks on debounced views until the main thread has
    // finished with the current one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every entry shares this one handler, so the fragment can tell the entries apart only by
        // p0.
        target.onViewClicked(p0);
      }
    });
    // The avatar and the user name are only looked up and typed, with no listener. They have no
    // View field here, and unbind only nulls them on the fragment.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // From here on each view is wanted only for its click. Its description says "method", and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleMessage, "method 'onViewClicked'");
    titleMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleSetting, "method 'onViewClicked'");
    titleSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Ticket, "method 'onViewClicked'");
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Hotel, "method 'onViewClicked'");
    hotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Road, "method 'onViewClicked'");
    roadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Guide, "method 'onViewClicked'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Complain, "method 'onViewClicked'");
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opinion, "method 'onViewClicked'");
    opinionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lowCarbon, "method 'onViewClicked'");
    lowCarbonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stamp, "method 'onViewClicked'");
    stampView = view;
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
    // Reads the target into a local and nulls the field before clearing anything, so a second
    // unbind reaches the exception below and does not touch the views again.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's three bound fields, so the fragment keeps no reference to views from a
    // layout that is going away.
    target.tvIntegral = null;
    target.ivAvatar = null;
    target.tvUserName = null;

    // Removing each listener drops that listener's reference to the fragment. Nulling the field
    // afterwards releases the view from this object.
    tvIntegralView.setOnClickListener(null);
    tvIntegralView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    titleMessageView.setOnClickListener(null);
    titleMessageView = null;
    titleSettingView.setOnClickListener(null);
    titleSettingView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;
    hotelView.setOnClickListener(null);
    hotelView = null;
    roadView.setOnClickListener(null);
    roadView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    opinionView.setOnClickListener(null);
    opinionView = null;
    lowCarbonView.setOnClickListener(null);
    lowCarbonView = null;
    stampView.setOnClickListener(null);
    stampView = null;
  }
}
