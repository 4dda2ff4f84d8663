package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Home banner item: image and the page it opens.
 */
public class BannerEntity extends BaseEntity {
    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
