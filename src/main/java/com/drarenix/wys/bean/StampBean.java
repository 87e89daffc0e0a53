/*
 * Describes one stamp: an int id and count, plus a name, a detail link and an image link whose
 * getters substitute an empty string for null.
 */
package com.drarenix.wys.bean;

public class StampBean {

    int id;
    /**
     * Because the field is named getCount, its accessors become getGetCount and setGetCount, and
     * tools that derive property names from accessors see the property as getCount.
     */
    int getCount;
    String stampName;
    String stampDetailUrl;
    String stampImgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGetCount() {
        return getCount;
    }

    public void setGetCount(int getCount) {
        this.getCount = getCount;
    }

    public String getStampName() {
        return stampName == null ? "" : stampName;
    }

    public void setStampName(String stampName) {
        this.stampName = stampName;
    }

    public String getStampDetailUrl() {
        return stampDetailUrl == null ? "" : stampDetailUrl;
    }

    public void setStampDetailUrl(String stampDetailUrl) {
        this.stampDetailUrl = stampDetailUrl;
    }

    public String getStampImgUrl() {
        return stampImgUrl == null ? "" : stampImgUrl;
    }

    public void setStampImgUrl(String stampImgUrl) {
        this.stampImgUrl = stampImgUrl;
    }
}
