/*
 * Deal price trend of a city overview: two series of year entries for the charts plus three
 * headline values, each paired with its own unit field, all kept as received.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * City overview, block 3: deal price trend (1 and 5 years).
 */
public class Block3Entity extends BaseEntity {
    private String title;
    private ArrayList<ChartsYearEntity> list_1_year;
    /**
     * The five-year series is a separate list; neither list is built or checked here, so either
     * may be null.
     */
    private ArrayList<ChartsYearEntity> list_5_year;
    /**
     * Each value below has a matching _unit field; the numbers stay text with the unit kept apart.
     */
    private String average_price;
    private String average_price_unit;
    private String clinch_a_deal_the_price;
    private String clinch_a_deal_the_price_unit;
    private String premium;
    private String premium_unit;

    public String getTitle() {
        return title;
    }

    public ArrayList<ChartsYearEntity> getList_1_year() {
        return list_1_year;
    }

    public ArrayList<ChartsYearEntity> getList_5_year() {
        return list_5_year;
    }

    public String getAverage_price() {
        return average_price;
    }

    public String getAverage_price_unit() {
        return average_price_unit;
    }

    public String getClinch_a_deal_the_price() {
        return clinch_a_deal_the_price;
    }

    public String getClinch_a_deal_the_price_unit() {
        return clinch_a_deal_the_price_unit;
    }

    public String getPremium() {
        return premium;
    }

    public String getPremium_unit() {
        return premium_unit;
    }
}
