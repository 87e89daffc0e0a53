package com.drarenix.wys.widget.emptylayout;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swaps a target view for an empty layout and back. The target is moved into a FrameLayout that
 * takes its place (same index and layout params) and holds the empty view above it.
 */
public class LoadingAndRetryManager {
    private FrameLayout mContainer;
    private View mContentView;
    private View mEmptyView;
    private OnLoadingAndRetryListener mListener;

    /**
     * @param target   要隐藏的布局：a View, an Activity (its content view) or a support Fragment (its view)
     * @param listener 提供空布局
     */
    public static LoadingAndRetryManager generate(Object target, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(target, listener);
    }

    private LoadingAndRetryManager(Object target, OnLoadingAndRetryListener listener) {
        mListener = listener;
        if (target instanceof Activity) {
            mContentView = ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0);
        } else if (target instanceof Fragment) {
            mContentView = ((Fragment) target).getView();
        } else {
            mContentView = (View) target;
        }

        ViewGroup parent = (ViewGroup) mContentView.getParent();
        int index = parent.indexOfChild(mContentView);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        parent.removeView(mContentView);

        mContainer = new FrameLayout(mContentView.getContext());
        mContainer.addView(mContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mContainer, index, lp);
    }

    /**
     * 显示空布局；第一次显示时才加载它并交给 listener 设置
     */
    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(mContainer.getContext())
                    .inflate(mListener.generateEmptyLayoutId(), mContainer, false);
            mContainer.addView(mEmptyView);
            mListener.setEmptyEvent(mEmptyView);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示原来的内容
     */
    public void showContent() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mContentView.setVisibility(View.VISIBLE);
    }
}
