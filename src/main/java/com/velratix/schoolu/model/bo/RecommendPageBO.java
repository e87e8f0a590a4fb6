/*
 * Banner entry with id, target URL, image URL and order, exposed through getters only.
 */
package com.velratix.schoolu.model.bo;

public class RecommendPageBO {
    private long bannerId;
    private String bannerUrl;
    private String imgUrl;
    private int bannerOrder;

    public long getBannerId() {
        return bannerId;
    }

    /**
     * Returns the order value as stored; no sorting happens in this class.
     */
    public int getBannerOrder() {
        return bannerOrder;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
