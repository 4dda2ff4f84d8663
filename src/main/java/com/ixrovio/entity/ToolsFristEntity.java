package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * First (large) tool of the home tools section.
 */
public class ToolsFristEntity extends BaseEntity {
    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
