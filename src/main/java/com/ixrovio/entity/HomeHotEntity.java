package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Home hot filter: key is the filter group, name the option; bp/ep bound a price range.
 */
public class HomeHotEntity extends BaseEntity {
    private String key;
    private String name;
    private String bp;
    private String ep;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getBp() {
        return bp;
    }

    public String getEp() {
        return ep;
    }
}
