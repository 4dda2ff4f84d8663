package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Page request to open the house list: type "0" new houses, else second-hand.
 */
public class WebToHouseListEntity extends BaseEntity {
    private String type;

    public String getType() {
        return type;
    }
}
