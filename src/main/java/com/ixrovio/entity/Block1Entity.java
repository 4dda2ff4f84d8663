/*
 * Headline figures of a city overview, each kept as the text the server sent; there are no
 * setters, so the fields are only read through the getters.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * City overview, block 1: headline figures.
 */
public class Block1Entity extends BaseEntity {
    private String title;
    private String update_date;
    /**
     * The unit of total_prices is a separate field, not part of the amount text.
     */
    private String monetary_unit;
    private String total_prices;
    private String bg_img;
    /**
     * Rates are strings, so no arithmetic is done on them here.
     */
    private String year_rate;
    private String year_expected_price_increase;
    private String year_average_rent_rate;

    public String getTitle() {
        return title;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getMonetary_unit() {
        return monetary_unit;
    }

    public String getTotal_prices() {
        return total_prices;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getYear_rate() {
        return year_rate;
    }

    public String getYear_expected_price_increase() {
        return year_expected_price_increase;
    }

    public String getYear_average_rent_rate() {
        return year_average_rent_rate;
    }
}
