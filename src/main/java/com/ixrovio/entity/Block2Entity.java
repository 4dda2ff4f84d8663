package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * City overview, block 2: market heat and description.
 * The heat index is a number; the screen cuts it to an int.
 */
public class Block2Entity extends BaseEntity {
    private String title;
    private double market_heat_index;
    private String market_heat_index_text;
    private String description_cn;
    private String description_en;

    public String getTitle() {
        return title;
    }

    public double getMarket_heat_index() {
        return market_heat_index;
    }

    public String getMarket_heat_index_text() {
        return market_heat_index_text;
    }

    public String getDescription_cn() {
        return description_cn;
    }

    public String getDescription_en() {
        return description_en;
    }
}
