/*
 * Holds one user message for the message list: id, title, content, creation time and a business
 * link. The getters never return null for text.
 */
package com.drarenix.wys.bean;

/**
 * A user message. createDate is in milliseconds; the String getters map null to "".
 */
public class MessageBean {

    private int id;
    private String title;
    private String content;
    /**
     * Stored as long because millisecond times around 10^12 overflow int's 2,147,483,647.
     */
    private long createDate;
    private String businessUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getBusinessUrl() {
        // "" when the message has no link, so callers can test isEmpty instead of null.
        return businessUrl == null ? "" : businessUrl;
    }

    public void setBusinessUrl(String businessUrl) {
        this.businessUrl = businessUrl;
    }
}
