/*
 * A plain mutable holder with no constructor arguments: both fields start null and are filled
 * through the setters.
 */
package com.zalbetro.game.service.bean;

/**
 * A tab of MyPagerSlidingTabStrip: its title and image.
 */
public class PagerSlidingBean {

    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
