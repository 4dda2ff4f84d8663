/*
 * Holds one news article row as six read-only strings; view and ctime stay text, so counts and
 * times are never parsed here, and unfilled fields read as null.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * News article row; ctime is shown as sent.
 */
public class InformationEntity extends BaseEntity {
    private String id;
    private String url;
    private String img;
    private String title;
    private String view;
    private String ctime;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getView() {
        return view;
    }

    public String getCtime() {
        return ctime;
    }
}
