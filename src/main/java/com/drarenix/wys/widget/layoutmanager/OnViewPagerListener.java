package com.drarenix.wys.widget.layoutmanager;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /**
     * 第一页已显示
     */
    void onInitComplete();

    /**
     * 滑动停止在某一页
     *
     * @param isBottom 是否是最后一页
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 某一页被移出
     *
     * @param isNext 是否是向下一页滑动时移出的
     */
    void onPageRelease(boolean isNext, int position);
}
