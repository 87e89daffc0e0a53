/*
 * Runs the shared Best list checks on the hotel screen, with its first row and detail path.
 */
package com.drarenix.wys.activity;

public class BestHotelActivityTest extends BestListTestBase {
    public BestHotelActivityTest() {
        super(BestHotelActivity.class, "九曲溪畔精品民宿", "/wap/open/app/article/detail/201?type=3");
    }
}
