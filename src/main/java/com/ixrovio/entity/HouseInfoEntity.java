/*
 * Carries one house card as nine read-only strings with getters only. Even the price, income and
 * rate values stay text here, so any sum, sort or comparison needs the caller to parse them, and
 * any field left unfilled reads as null.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * House card of the home sections and of the city overview.
 */
public class HouseInfoEntity extends BaseEntity {
    private String id;
    private String img;
    private String advantage;
    private String title;
    private String total_prices;
    private String annual_net_income;
    private String year_rate;
    /**
     * Declared as String, so reading it as a number, including null or unparsable text, is left to
     * the caller.
     */
    private String dim_s_as_double;
    private String link;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_prices() {
        return total_prices;
    }

    public String getAnnual_net_income() {
        return annual_net_income;
    }

    public String getYear_rate() {
        return year_rate;
    }

    public String getDim_s_as_double() {
        return dim_s_as_double;
    }

    public String getLink() {
        return link;
    }
}
