/*
 * Connects the home page layout to HomeFragment for clicks only. The constructor finds nineteen
 * required views in source: the scanner, message and search views, three large images, eight
 * shortcuts and five low-carbon entries. It gives each one a listener that passes the clicked view
 * to target.onViewClicked. No field of the fragment is set, so unbind only has to detach these
 * listeners and forget the views.
 */
package com.drarenix.wys.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarenix.wys.R;

/**
 * Routes the home page's clicks to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and once it is null a further unbind throws.
   */
  private HomeFragment target;

  /**
   * This field and each View field after it is kept only so that unbind can detach that view's
   * listener. None of these views is handed to the fragment.
   */
  private View ivScannerView;

  private View messageView;

  private View tvSearchView;

  private View bigImage1View;

  private View bigImage2View;

  private View bigImage3View;

  private View scenicView;

  private View roadView;

  private View guideView;

  private View hotelView;

  private View wcView;

  private View storeView;

  private View pharmacyView;

  private View parkView;

  private View lowCarbonMapView;

  private View lowCarbonClockView;

  private View lowCarbonShopView;

  private View lowCarbonStrategyView;

  private View lowCarbonRankingView;

  /**
   * Must run on the UI thread after source has been inflated. A missing id fails here, when the
   * binding is made, and not at the first click.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception that findRequiredView throws when
    // source lacks the id.
    view = Utils.findRequiredView(source, R.id.ivScanner, "method 'onViewClicked'");
    ivScannerView = view;
    // The debouncing listener lets one click through and drops the rest until the main thread has
    // handled it, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nineteen entries call the same method, so onViewClicked can tell them apart only by
        // p0. Adding an entry therefore takes a binding here and handling there.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BigImage1, "method 'onViewClicked'");
    bigImage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BigImage2, "method 'onViewClicked'");
    bigImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BigImage3, "method 'onViewClicked'");
    bigImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lower-case ids, such as road, guide and hotel, are R.id constants separate from
    // MyFragment's Road, Guide and Hotel.
    view = Utils.findRequiredView(source, R.id.scenic, "method 'onViewClicked'");
    scenicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.road, "method 'onViewClicked'");
    roadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide, "method 'onViewClicked'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel, "method 'onViewClicked'");
    hotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wc, "method 'onViewClicked'");
    wcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store, "method 'onViewClicked'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pharmacy, "method 'onViewClicked'");
    pharmacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.park, "method 'onViewClicked'");
    parkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five low-carbon entries are bound exactly like the shortcuts above.
    view = Utils.findRequiredView(source, R.id.lowCarbonMap, "method 'onViewClicked'");
    lowCarbonMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lowCarbonClock, "method 'onViewClicked'");
    lowCarbonClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lowCarbonShop, "method 'onViewClicked'");
    lowCarbonShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lowCarbonStrategy, "method 'onViewClicked'");
    lowCarbonStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lowCarbonRanking, "method 'onViewClicked'");
    lowCarbonRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once, before the fragment drops its layout. A second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Unlike MyFragment's binding, no fragment fields were bound here, so there is nothing on the
    // target to null before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds the fragment through the constructor's final target parameter. Clearing
    // the listener breaks the path from view to fragment, and nulling the field then lets go of
    // the view.
    ivScannerView.setOnClickListener(null);
    ivScannerView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    bigImage1View.setOnClickListener(null);
    bigImage1View = null;
    bigImage2View.setOnClickListener(null);
    bigImage2View = null;
    bigImage3View.setOnClickListener(null);
    bigImage3View = null;
    scenicView.setOnClickListener(null);
    scenicView = null;
    roadView.setOnClickListener(null);
    roadView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    hotelView.setOnClickListener(null);
    hotelView = null;
    wcView.setOnClickListener(null);
    wcView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    pharmacyView.setOnClickListener(null);
    pharmacyView = null;
    parkView.setOnClickListener(null);
    parkView = null;
    lowCarbonMapView.setOnClickListener(null);
    lowCarbonMapView = null;
    lowCarbonClockView.setOnClickListener(null);
    lowCarbonClockView = null;
    lowCarbonShopView.setOnClickListener(null);
    lowCarbonShopView = null;
    lowCarbonStrategyView.setOnClickListener(null);
    lowCarbonStrategyView = null;
    lowCarbonRankingView.setOnClickListener(null);
    lowCarbonRankingView = null;
  }
}
