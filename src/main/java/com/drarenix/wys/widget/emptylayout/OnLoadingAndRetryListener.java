package com.drarenix.wys.widget.emptylayout;

import android.view.View;

/**
 * Supplies the empty layout to LoadingAndRetryManager and sets up its views once inflated.
 */
public abstract class OnLoadingAndRetryListener {
    /**
     * 空布局的资源 id
     */
    public abstract int generateEmptyLayoutId();

    /**
     * 空布局加载后调用，用来设置文字、图片和点击事件
     */
    public abstract void setEmptyEvent(View emptyView);
}
