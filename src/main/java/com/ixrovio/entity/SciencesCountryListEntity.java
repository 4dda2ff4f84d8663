package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Country the wiki can be switched to.
 */
public class SciencesCountryListEntity extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
