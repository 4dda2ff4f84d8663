package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Chip of a home house section, matched against filter options by name.
 */
public class PriceListEntity extends BaseEntity {
    private String name;

    public String getName() {
        return name;
    }
}
