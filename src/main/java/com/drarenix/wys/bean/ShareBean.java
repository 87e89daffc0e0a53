/*
 * Bundles share content: title, title link, text, image link, target link, site name and site
 * link. It is filled either by the seven-argument constructor or by the no-argument constructor
 * plus setters. Unlike the other beans, its getters return null for fields that were never set.
 */
package com.drarenix.wys.bean;

public class ShareBean {
    /**
     * Field names start with a capital letter, so the lowercase parameters never shadow them and
     * the constructor and setters assign without this.
     */
    private String Title;
    private String TitleUrl;
    private String Text;
    private String ImageUrl;
    private String Url;
    private String Site;
    private String SiteUrl;

    public ShareBean() {

    }

    /**
     * All seven arguments are positional strings, so swapping two of them, for example url and
     * imageUrl, still compiles. Keep the order title, titleUrl, text, imageUrl, url, site,
     * siteUrl.
     */
    public ShareBean(String title, String titleUrl, String text, String imageUrl, String url, String site, String siteUrl) {
        Title = title;
        TitleUrl = titleUrl;
        Text = text;
        ImageUrl = imageUrl;
        Url = url;
        Site = site;
        SiteUrl = siteUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleUrl() {
        return TitleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        TitleUrl = titleUrl;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public String getSiteUrl() {
        return SiteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        SiteUrl = siteUrl;
    }
}
