/*
 * Rent trend of a city overview: one year-entry series for the chart and two headline values with
 * their units, all held as received text.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * City overview, block 4: rent trend.
 */
public class Block4Entity extends BaseEntity {
    private String title;
    /**
     * Only a one-year series exists here, unlike block 3, which also has five years.
     */
    private ArrayList<ChartsYearEntity> list_1_year;
    private String average_price;
    private String average_price_unit;
    private String annualized_rental_yield;
    private String annualized_rental_yield_unit;

    public String getTitle() {
        return title;
    }

    public ArrayList<ChartsYearEntity> getList_1_year() {
        return list_1_year;
    }

    public String getAverage_price() {
        return average_price;
    }

    public String getAverage_price_unit() {
        return average_price_unit;
    }

    public String getAnnualized_rental_yield() {
        return annualized_rental_yield;
    }

    public String getAnnualized_rental_yield_unit() {
        return annualized_rental_yield_unit;
    }
}
