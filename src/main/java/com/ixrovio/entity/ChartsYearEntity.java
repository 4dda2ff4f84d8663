/*
 * Holds one yearly row of transaction-trend figures as plain strings: a date, an average price and
 * its rise rate, a deal price and its rise rate, and an annualized rental yield. Each field is
 * filled and read only through its own setter and getter, and nothing here parses, formats or
 * checks a value, so any numeric work is left to the caller.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * 成交走势(年)
 */
public class ChartsYearEntity extends BaseEntity {

    /*日期*/
    private String date;
    /*均价*/
    private String average_price;
    /*均价涨跌(涨跌幅)*/
    private String average_price_rise_rate;
    /*成交走势(成交均价)*/
    private String clinch_a_deal_the_price;
    /*成交走势(涨跌幅)*/
    private String clinch_a_deal_the_price_rise_rate;
    /*年化租售比*/
    private String annualized_rental_yield;

    /**
     * Returns the date string exactly as stored, or null if setDate was never called.
     */
    public String getDate() {
        return date;
    }

    public String getAverage_price() {
        return average_price;
    }

    public String getAverage_price_rise_rate() {
        return average_price_rise_rate;
    }

    public String getClinch_a_deal_the_price() {
        return clinch_a_deal_the_price;
    }

    public String getClinch_a_deal_the_price_rise_rate() {
        return clinch_a_deal_the_price_rise_rate;
    }

    public String getAnnualized_rental_yield() {
        return annualized_rental_yield;
    }

    /**
     * Setters store their argument unchanged, so an empty or non-numeric string is kept as is.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setAverage_price(String average_price) {
        this.average_price = average_price;
    }

    public void setAverage_price_rise_rate(String average_price_rise_rate) {
        this.average_price_rise_rate = average_price_rise_rate;
    }

    public void setClinch_a_deal_the_price(String clinch_a_deal_the_price) {
        this.clinch_a_deal_the_price = clinch_a_deal_the_price;
    }

    public void setClinch_a_deal_the_price_rise_rate(String clinch_a_deal_the_price_rise_rate) {
        this.clinch_a_deal_the_price_rise_rate = clinch_a_deal_the_price_rise_rate;
    }

    public void setAnnualized_rental_yield(String annualized_rental_yield) {
        this.annualized_rental_yield = annualized_rental_yield;
    }
}
