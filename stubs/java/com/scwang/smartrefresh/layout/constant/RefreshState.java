// Stand-in for SmartRefreshLayout 1.1.x's RefreshState (no registry serves SmartRefreshLayout 1.x): the stages of a pull-down refresh.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}
