/*
 * Carries one user's check-in statistics: two mileage counters as ints, which read 0 when never
 * set, and the daily rank, annual rank and check-in route list as strings whose getters turn null
 * into an empty string.
 */
package com.drarenix.wys.bean;

public class ClockDetailsBean {

    private int allMileage;//当前用户累计里程
    private int dayMileage;//当前用户当天里程
    private String myDailyRank;//当日排行
    private String myAnnualRank;//当年排名
    /**
     * Splitting "1,2,3" on commas gives three IDs, but splitting the empty string returned for an
     * unset value gives one empty element, not zero.
     */
    private String checkinRoute;//当前用户签到的路线信息：存储签到路线ID的逗号字符串，例如：1,2,3,4，5

    public int getAllMileage() {
        return allMileage;
    }

    public void setAllMileage(int allMileage) {
        this.allMileage = allMileage;
    }

    public int getDayMileage() {
        return dayMileage;
    }

    public void setDayMileage(int dayMileage) {
        this.dayMileage = dayMileage;
    }

    public String getMyDailyRank() {
        return myDailyRank == null ? "" : myDailyRank;
    }

    public void setMyDailyRank(String myDailyRank) {
        this.myDailyRank = myDailyRank;
    }

    public String getMyAnnualRank() {
        return myAnnualRank == null ? "" : myAnnualRank;
    }

    public void setMyAnnualRank(String myAnnualRank) {
        this.myAnnualRank = myAnnualRank;
    }

    public String getCheckinRoute() {
        return checkinRoute == null ? "" : checkinRoute;
    }

    public void setCheckinRoute(String checkinRoute) {
        this.checkinRoute = checkinRoute;
    }
}
