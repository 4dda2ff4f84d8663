package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Splash screen: image, the page it opens and how many seconds it shows.
 */
public class GuideEntity extends BaseEntity {
    private String img;
    private String link;
    private int show_time;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public int getShow_time() {
        return show_time;
    }
}
