/*
 * Groups an order count, a guider count and a list of GuiderLocation entries for map display.
 * getGuiderList returns the stored reference, which stays null until setGuiderList is called.
 */
package com.drarenix.wys.bean;

import java.util.List;

/**
 * 地图导游信息列表专用实体
 */
public class MapGuiderList {
    /**
     * Both counts are set separately from guiderList, so guiderCount need not equal the list's
     * size.
     */
    private int orderCount;
    private int guiderCount;
    private List<GuiderLocation> guiderList;

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setGuiderCount(int guiderCount) {
        this.guiderCount = guiderCount;
    }

    public int getGuiderCount() {
        return guiderCount;
    }

    public void setGuiderList(List<GuiderLocation> guiderList) {
        this.guiderList = guiderList;
    }

    public List<GuiderLocation> getGuiderList() {
        return guiderList;
    }
}
