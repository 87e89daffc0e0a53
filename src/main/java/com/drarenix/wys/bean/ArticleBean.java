/*
 * Holds one list item as parsed from the server, shared by several list types, so each list reads
 * only the fields it needs. Because it is Serializable and its fields are all int or String, it
 * can be passed whole between screens. The String getters never return null; the int fields are 0
 * when absent.
 */
package com.drarenix.wys.bean;

import java.io.Serializable;

/**
 * One item of the article, guide, hotel, scenic, route and favourite lists. The String getters
 * map null to "" (getStar to "0", since callers parse it).
 */
public class ArticleBean implements Serializable {

    /**
     * The item's own id; articleId is a separate field, and both are 0 when absent.
     */
    private int id;
    private int articleId;
    private String articleType;
    private String name;
    /**
     * The favourite flag is kept as text, not a boolean, so callers compare strings.
     */
    private String isFavorite;
    private String coverImgUrl;
    private int waiterCount;
    private String introduction;
    private String avatar;
    /**
     * Kept as text; getStar supplies the fallback when it is absent.
     */
    private String star;
    private int guideId;
    private int days;
    private String route;
    /**
     * Read and favourite counts are 0 when the answer leaves them out.
     */
    private int readQty;
    private int favoriteQty;
    private String tag;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleType() {
        return articleType == null ? "" : articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsFavorite() {
        return isFavorite == null ? "" : isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getCoverImgUrl() {
        return coverImgUrl == null ? "" : coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getWaiterCount() {
        return waiterCount;
    }

    public void setWaiterCount(int waiterCount) {
        this.waiterCount = waiterCount;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStar() {
        // An empty string also gives "0", so a blank rating parses as 0 instead of failing.
        return star == null || star.isEmpty() ? "0" : star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getRoute() {
        return route == null ? "" : route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getReadQty() {
        return readQty;
    }

    public void setReadQty(int readQty) {
        this.readQty = readQty;
    }

    public int getFavoriteQty() {
        return favoriteQty;
    }

    public void setFavoriteQty(int favoriteQty) {
        this.favoriteQty = favoriteQty;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
