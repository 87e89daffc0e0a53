// Stand-in for QMUI's QMUITabSegment (no registry serves QMUI 1.x): tabs bound to a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends HorizontalScrollView {
    private static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private int mMode = MODE_SCROLLABLE;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;
    private int mSelectedIndex = -1;
    private ViewPager mViewPager;
    private OnTabClickListener mOnTabClickListener;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        mMode = mode;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        refreshTabs();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        refreshTabs();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = mTabs.size();
        mTabs.add(tab);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(tab.mText);
        int padding = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(padding / 4);
        view.setOnClickListener(v -> {
            selectTab(index);
            if (mOnTabClickListener != null) {
                mOnTabClickListener.onTabClick(index);
            }
        });
        mContainer.addView(view, tabLayoutParams());
        refreshTabs();
        return this;
    }

    /**
     * Binds tab i to page i. With useAdapterTitle the tabs are replaced by the adapter's page titles;
     * otherwise the tabs added so far are kept.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        // The adapter's titles are read only once here; QMUI also registers an observer on the
        // adapter and rebuilds the tabs when its data changes, which this stub does not.
        if (useAdapterTitle && adapter != null) {
            mTabs.clear();
            mContainer.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(adapter.getPageTitle(i)));
            }
        }
        viewPager.addOnPageChangeListener(mPageListener);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int index) {
        mSelectedIndex = index;
        refreshTabs();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        if (index >= 0 && index < mContainer.getChildCount()) {
            View tabView = mContainer.getChildAt(index);
            if (tabView.getRight() > getScrollX() + getWidth() || tabView.getLeft() < getScrollX()) {
                smoothScrollTo(tabView.getLeft(), 0);
            }
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void refreshTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            TextView view = (TextView) mContainer.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            int color = selected ? mSelectedColor : mNormalColor;
            view.setTextColor(color);
            Drawable icon = tab.mNormalIcon;
            if (tab.mDynamicChangeIconColor) {
                if (icon != null) {
                    icon = icon.mutate();
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            } else if (selected && tab.mSelectedIcon != null) {
                icon = tab.mSelectedIcon;
            }
            view.setCompoundDrawables(null, icon, null, null);
        }
    }

    public static class Tab {
        private final CharSequence mText;
        private final Drawable mNormalIcon;
        private final Drawable mSelectedIcon;
        private final boolean mDynamicChangeIconColor;

        public Tab(CharSequence text) {
            this(null, null, text, false, false);
        }

        /**
         * With setIntrinsicSize false the icons keep the bounds the caller set.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text,
                   boolean dynamicChangeIconColor, boolean setIntrinsicSize) {
            mText = text;
            mNormalIcon = normalIcon;
            mSelectedIcon = selectedIcon;
            mDynamicChangeIconColor = dynamicChangeIconColor;
            if (setIntrinsicSize) {
                for (Drawable icon : new Drawable[]{normalIcon, selectedIcon}) {
                    if (icon != null) {
                        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                }
            }
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
