/*
 * Holds a title, an icon path and a link string, with getters and setters, and extends BaseEntity.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * <p>摘要：主页导航菜单实体</p>
 */
public class HomeNavEntity extends BaseEntity {

    private String f_title;
    private String f_icon;
    /**
     * The link is a raw string; nothing here checks its form.
     */
    private String f_link;

    public String getF_title() {
        return f_title;
    }

    public void setF_title(String f_title) {
        this.f_title = f_title;
    }

    public String getF_icon() {
        return f_icon;
    }

    public void setF_icon(String f_icon) {
        this.f_icon = f_icon;
    }

    public String getF_link() {
        return f_link;
    }

    public void setF_link(String f_link) {
        this.f_link = f_link;
    }
}
