/*
 * Holds one apply result as six string fields. Each getter returns an empty string instead of
 * null, so callers can show or compare values without null checks. Setters store values as given.
 */
package com.drarenix.wys.bean;

public class ApplyResult {

    /**
     * Fields are package-private, so classes in this package can read the raw values, including
     * null, without going through the getters.
     */
    String applyAuditState;
    String applyCount;
    String hotelApply;
    String hotelApplyList;
    String remark;
    String state;

    public String getApplyAuditState() {
        return applyAuditState == null ? "" : applyAuditState;
    }

    public void setApplyAuditState(String applyAuditState) {
        this.applyAuditState = applyAuditState;
    }

    public String getApplyCount() {
        return applyCount == null ? "" : applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getHotelApply() {
        return hotelApply == null ? "" : hotelApply;
    }

    public void setHotelApply(String hotelApply) {
        this.hotelApply = hotelApply;
    }

    public String getHotelApplyList() {
        return hotelApplyList == null ? "" : hotelApplyList;
    }

    public void setHotelApplyList(String hotelApplyList) {
        this.hotelApplyList = hotelApplyList;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
