package com.drarenix.wys.bean;

/**
 * A check-in notice, shown as one marquee line. The getter maps null to "".
 */
public class NewsBean {

    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
