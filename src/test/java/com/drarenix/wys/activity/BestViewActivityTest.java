/*
 * The same BestListTestBase tests for BestViewActivity, with its own item text and path.
 */
package com.drarenix.wys.activity;

public class BestViewActivityTest extends BestListTestBase {
    public BestViewActivityTest() {
        super(BestViewActivity.class, "天游峰", "/wap/open/app/article/detail/301?type=4");
    }
}
