/*
 * Runs the shared Best list checks on the guide screen, whose first row opens guide detail 1.
 */
package com.drarenix.wys.activity;

import com.drarenix.wys.utils.Constant;

public class BestGuiderActivityTest extends BestListTestBase {
    public BestGuiderActivityTest() {
        super(BestGuiderActivity.class, "林导", Constant.H5Url.guideDetails + 1);
    }
}
