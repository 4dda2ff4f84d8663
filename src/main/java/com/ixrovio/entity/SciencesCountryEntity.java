/*
 * Describes one country in a popular-science listing: continent, country name and id, tutorial
 * counts for new and second-hand houses, plus two lists with different element types. All values
 * are stored as given through plain accessors.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * 科普 - 国家城市
 */
public class SciencesCountryEntity extends BaseEntity {
    /**
     * This list holds SciencesCountryTypeEntity items while type_list holds
     * SciencesCountryListEntity items; the names do not follow the element types, so check the
     * type before using either.
     */
    private ArrayList<SciencesCountryTypeEntity> list;

    /*大洲*/
    private String continents;
    /*国家*/
    private String country;
    /*国家id*/
    private String country_id;
    /*新房教程数量*/
    private String new_house_num;
    /*二手房教程数量*/
    private String old_house_num;
    /*城市*/
    private ArrayList<SciencesCountryListEntity> type_list;

    public ArrayList<SciencesCountryTypeEntity> getList() {
        return list;
    }

    public ArrayList<SciencesCountryListEntity> getType_list() {
        return type_list;
    }

    public String getContinents() {
        return continents;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_id() {
        return country_id;
    }

    /**
     * The tutorial counts are strings, so summing them needs parsing first.
     */
    public String getNew_house_num() {
        return new_house_num;
    }

    public String getOld_house_num() {
        return old_house_num;
    }

    public void setList(ArrayList<SciencesCountryTypeEntity> list) {
        this.list = list;
    }

    public void setContinents(String continents) {
        this.continents = continents;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setNew_house_num(String new_house_num) {
        this.new_house_num = new_house_num;
    }

    public void setOld_house_num(String old_house_num) {
        this.old_house_num = old_house_num;
    }

    public void setType_list(ArrayList<SciencesCountryListEntity> type_list) {
        this.type_list = type_list;
    }
}
