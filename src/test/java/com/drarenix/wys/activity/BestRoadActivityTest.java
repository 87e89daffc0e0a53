/*
 * BestListTestBase tests run against BestRoadActivity, given one item's text and an article detail
 * path.
 */
package com.drarenix.wys.activity;

public class BestRoadActivityTest extends BestListTestBase {
    public BestRoadActivityTest() {
        super(BestRoadActivity.class, "1天 精华一日游", "/wap/open/app/article/detail/401?type=5");
    }
}
