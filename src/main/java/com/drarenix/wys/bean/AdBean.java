package com.drarenix.wys.bean;

/**
 * A home banner: the image and the page it links to. The getters map null to "".
 */
public class AdBean {

    private String imgUrl;
    private String adLink;

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAdLink() {
        return adLink == null ? "" : adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }
}
