package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Hot search keyword: id is sent as the filter value, link opens a project.
 */
public class HotObjEntity extends BaseEntity {
    private String id;
    private String name;
    private String link;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
