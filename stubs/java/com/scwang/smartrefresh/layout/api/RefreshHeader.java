// Stand-in for SmartRefreshLayout 1.1.x's RefreshHeader (no registry serves SmartRefreshLayout 1.x): the view shown above the pulled content.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshState state);
}
