/*
 * Holds a country's short English and Chinese names, an icon path and a URL as strings, each with
 * a getter and setter.
 */
package com.ixrovio.entity;

/**
 * Fields are package-private, so classes in com.ixrovio.entity can read them without the getters.
 */
public class HomeCountryEntity {

    String f_name_short_en;
    String f_name_short_cn;
    String f_b_icon;
    /**
     * Stored as given; no URL parsing or checking happens here.
     */
    String f_url;

    public String getF_name_short_en() {
        return f_name_short_en;
    }

    public void setF_name_short_en(String f_name_short_en) {
        this.f_name_short_en = f_name_short_en;
    }

    public String getF_name_short_cn() {
        return f_name_short_cn;
    }

    public void setF_name_short_cn(String f_name_short_cn) {
        this.f_name_short_cn = f_name_short_cn;
    }

    public String getF_b_icon() {
        return f_b_icon;
    }

    public void setF_b_icon(String f_b_icon) {
        this.f_b_icon = f_b_icon;
    }

    public String getF_url() {
        return f_url;
    }

    public void setF_url(String f_url) {
        this.f_url = f_url;
    }
}
