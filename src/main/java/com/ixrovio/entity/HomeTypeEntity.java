/*
 * Holds a navigation entry's icon, title and link as read-only strings; with no setters, any field
 * left unfilled reads as null.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Home navigation or tool entry.
 */
public class HomeTypeEntity extends BaseEntity {
    private String icon;
    private String title;
    private String link;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
