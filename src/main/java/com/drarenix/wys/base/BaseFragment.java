/*
 * Base for fragments that defer their first data load until the view exists and the fragment is
 * shown. onCreateView inflates getLayoutID(), binds ButterKnife, calls initViews and then
 * lazyLoad, and setUserVisibleHint(true) calls lazyLoad again, so initData runs once, on whichever
 * of the two comes last. It also caches lookups for findView, routes clicks to viewsClick, and
 * carries the same empty/retry and status-bar helpers as BaseActivity, dropping the empty-state
 * manager in onDestroyView.
 */
package com.drarenix.wys.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.util.QMUIDeviceHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.drarenix.wys.R;
import com.drarenix.wys.interfaces.IEmptyListener;
import com.drarenix.wys.widget.emptylayout.LoadingAndRetryManager;
import com.drarenix.wys.widget.emptylayout.OnLoadingAndRetryListener;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;
    /**
     * Lookup cache for findView, recreated in each onCreateView so cached views belong to the
     * current layout.
     */
    private SparseArray<View> mViews;
    public Activity mActivity;
    public Context mContext;
    protected View convertView;
    private boolean isFirstLoad = true;// 第一次加载数据
    /**
     * Set only by setUserVisibleHint, so a fragment that never receives setUserVisibleHint(true)
     * never runs initData through lazyLoad.
     */
    private boolean isVisible;// 判断Fragment是否可以使用
    private boolean isInitView = false;// 判断view初始化是否完成
    public boolean isLoadMore = false;//加载更多
    public LoadingAndRetryManager mLoadingAndRetryManager;

    /**
     * 加载页面布局文件
     */
    @LayoutRes
    public abstract int getLayoutID();

    /**
     * 用于初始化控件
     */
    public abstract void initViews();

    /**
     * 在这里实现Fragment数据的缓加载
     */
    public abstract void initData();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViews = new SparseArray<>();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        convertView = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, convertView);

        // 初始化Views
        initViews();
        // Marked before lazyLoad so the call right below can load at once if the fragment is
        // already visible.
        isInitView = true;
        lazyLoad();
        return convertView;
    }

    /**
     * 请求数据为空且网络错误时布局显示 和点击事件
     *
     * @param view           要隐藏的布局
     * @param hitText        提示文字
     * @param emptyLayoutRes 空布局
     * @param imgSrc         图片
     * @param listener       监听器
     */
    public void setEmptyAndRetry(Object view, final String hitText, final int emptyLayoutRes, final int imgSrc, final IEmptyListener listener) {
        // Only the first call for a view builds the manager. Later calls reuse its hint, layout,
        // image and listener.
        if (mLoadingAndRetryManager == null) {
            mLoadingAndRetryManager = LoadingAndRetryManager.generate(view, new OnLoadingAndRetryListener() {
                @Override
                public void setEmptyEvent(View emptyView) {
                    setLayoutAndListener(emptyView, hitText, imgSrc, listener);
                }

                @Override
                public int generateEmptyLayoutId() {
                    if (emptyLayoutRes == -1) {
                        return R.layout.layout_empty;
                    } else {
                        return emptyLayoutRes;
                    }

                }

            });
            mLoadingAndRetryManager.showEmpty();
        } else {
            mLoadingAndRetryManager.showEmpty();
        }
    }

    /**
     * 设置为空时错误布局
     *
     * @param emptyView 空布局类型
     * @param hitText   显示文字
     * @param imgSrc    图片
     * @param listener  监听器
     */
    private void setLayoutAndListener(final View emptyView, String hitText, int imgSrc, final IEmptyListener listener) {
        Button button = emptyView.findViewById(R.id.button);
        if (listener == null) {
            button.setVisibility(View.GONE);
        }
        TextView tvHint = emptyView.findViewById(R.id.tv_hint);
        if (!TextUtils.isEmpty(hitText)) {
            tvHint.setText(hitText);
        }
        if (listener != null) {
            listener.buttonListener(button);
            listener.TextListener(tvHint);
        }
        if (imgSrc != -1) {
            ((ImageView) emptyView.findViewById(R.id.image)).setImageResource(imgSrc);
        } else {
            emptyView.findViewById(R.id.image).setVisibility(View.GONE);
        }
    }

    public void showContent() {
        if (mLoadingAndRetryManager != null) {
            mLoadingAndRetryManager.showContent();
        }
    }


    /**
     * 懒加载
     */
    protected void lazyLoad() {
        // Example: the visible hint arrives first, and lazyLoad returns because isInitView is
        // false; onCreateView then sets it and loads, and after that isFirstLoad is false, so
        // further visibility changes load nothing.
        if (!isFirstLoad || !isInitView || !isVisible) {
            return;
        }
        initData();
        isFirstLoad = false;
    }

    /**
     * 刷新时加载数据
     */
    public void setFirstLoad() {
        // Rearms lazy loading so the next lazyLoad call while visible runs initData again; setting
        // isInitView here also lets that call pass before a view exists.
        isFirstLoad = true;
        isInitView = true;
    }

    /**
     * 手动刷新数据
     */
    public void reFresh() {
        // Bypasses every lazy-load flag and leaves isFirstLoad unchanged.
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding only clears isVisible; a load that has already happened is not undone.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }


    /**
     * 页面点击事件处理
     */
    public void viewsClick(View view) {

    }

    @Override
    public void onClick(View view) {
        viewsClick(view);
    }

    /**
     * 通过控件的id获取对应的控件，如果没有则加入mViews
     * 则从mViews中获取
     *
     * @param viewId 控件id
     * @param <E>    泛型
     * @return 以View类型返回
     */
    protected <E extends View> E findView(int viewId) {
        // Returns null before onCreateView; a found view is cached by id, while an id missing from
        // the layout is looked up again on each call.
        if (convertView != null) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (E) view;
        }
        return null;
    }

    /**
     * 为控件设置点击事件
     *
     * @param view 所点击的控件
     * @param <E>  泛型
     */
    protected <E extends View> void setOnclick(E view) {
        // Clicks on the view go through onClick to viewsClick, which subclasses override.
        view.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made against the view being destroyed.
        unbinder.unbind();
        // The manager wraps the destroyed layout; the next setEmptyAndRetry builds one for the new view.
        mLoadingAndRetryManager = null;
    }


    /**
     * Uses the same device rules as BaseActivity.setStatus but looks the spacer up through
     * findView, so it works only after onCreateView and changes the host activity's window.
     */
    public void setStatus() {
        if (findView(R.id.StatusBarView) != null) {
            // 仅在魅族、小米或Android 5.0及以上使用沉浸式状态栏
            if (Build.VERSION.SDK_INT >= 19
                    && (QMUIDeviceHelper.isFlyme() || QMUIDeviceHelper.isMIUI() || Build.VERSION.SDK_INT >= 21)) {
                QMUIStatusBarHelper.translucent(mActivity);
                QMUIStatusBarHelper.setStatusBarDarkMode(mActivity);

                ViewGroup.LayoutParams lp = findView(R.id.StatusBarView)
                        .getLayoutParams();
                lp.height = QMUIStatusBarHelper.getStatusbarHeight(mContext);
                findView(R.id.StatusBarView).setLayoutParams(lp);
            }
        }
    }

}
