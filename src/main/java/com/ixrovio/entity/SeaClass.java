/*
 * Holds one class card as five read-only strings; oldPrice and price are both text, so any
 * comparison or discount arithmetic must parse them first.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Overseas class card; prices and study count are shown as sent.
 */
public class SeaClass extends BaseEntity {
    private String icon;
    private String title;
    private String oldPrice;
    private String price;
    private String study;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getStudy() {
        return study;
    }
}
