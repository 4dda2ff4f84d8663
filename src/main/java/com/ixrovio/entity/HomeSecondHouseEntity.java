/*
 * Groups second-hand listings under one country, giving its name in two forms next to an ArrayList
 * of SecondHouseEntity rows like those HouseSecondAdapter binds. The list is stored and returned
 * by reference, so changes made through the getter affect this object.
 */
package com.ixrovio.entity;

import java.util.ArrayList;

/**
 * <p>摘要：首页二手房实体</p>
 */
public class HomeSecondHouseEntity {

    private String country;
    private String country_en;
    private ArrayList<SecondHouseEntity> house_list;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public ArrayList<SecondHouseEntity> getHouse_list() {
        return house_list;
    }

    public void setHouse_list(ArrayList<SecondHouseEntity> house_list) {
        this.house_list = house_list;
    }

}
