/*
 * Holds one second-hand house listing as strings, plus an inner F_banner_thumb object for its
 * image, with a getter and setter per field. HouseSecondAdapter reads the name, banner thumb,
 * build year, area, both price totals, publish time, status, country name and business circle. It
 * parses the two price strings as floats, so those must hold numeric text. Values such as bedroom
 * and bathroom counts and school scores also stay as text, and no field is validated or given a
 * default.
 */
package com.ixrovio.entity;

/**
 * <p>摘要：二手房实体</p>
 */
public class SecondHouseEntity {

    private String f_name;
    private String f_house_id;
    /**
     * A nested object rather than a string. It may be null, and HouseSecondAdapter then uses an
     * empty image path.
     */
    private F_banner_thumb f_banner_thumb;
    private String f_business_circle_format;
    /**
     * Placed before "年建" in the adapter's text without parsing, so a null shows as "null".
     */
    private String f_construction_time_format;
    private String f_city_name_format;
    private String f_apartment_type_format;
    private String f_national_name;
    /**
     * The adapter appends "m²" to this text without parsing, so any value shows as-is.
     */
    private String f_construct_area_square;
    private String f_bedroom;
    private String f_publish_time_format;
    private String f_bathroom;
    /**
     * Total price in the foreign currency as numeric text. The adapter divides it by 10000 and
     * shows it with a "$" prefix, so "850000" appears as "$85.0万".
     */
    private String f_price_total_foreign;
    private String f_currency_symbol;
    private String f_address_detail;
    private String f_junior_high_school_score;
    private String f_high_school_score;
    /**
     * Total price in RMB as numeric text. The adapter shows it divided by 10000 with one decimal,
     * so "2500000" appears as "250.0" beside "万".
     */
    private String f_price_total_rmb;
    /**
     * The adapter compares this against the string "2" to decide whether ivSaled is visible. It is
     * separate from the int f_status inside F_banner_thumb.
     */
    private String f_status;

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getF_house_id() {
        return f_house_id;
    }

    public void setF_house_id(String f_house_id) {
        this.f_house_id = f_house_id;
    }

    public F_banner_thumb getF_banner_thumb() {
        return f_banner_thumb;
    }

    public void setF_banner_thumb(F_banner_thumb f_banner_thumb) {
        this.f_banner_thumb = f_banner_thumb;
    }

    public String getF_business_circle_format() {
        return f_business_circle_format;
    }

    public void setF_business_circle_format(String f_business_circle_format) {
        this.f_business_circle_format = f_business_circle_format;
    }

    public String getF_construction_time_format() {
        return f_construction_time_format;
    }

    public void setF_construction_time_format(String f_construction_time_format) {
        this.f_construction_time_format = f_construction_time_format;
    }

    public String getF_city_name_format() {
        return f_city_name_format;
    }

    public void setF_city_name_format(String f_city_name_format) {
        this.f_city_name_format = f_city_name_format;
    }

    public String getF_apartment_type_format() {
        return f_apartment_type_format;
    }

    public void setF_apartment_type_format(String f_apartment_type_format) {
        this.f_apartment_type_format = f_apartment_type_format;
    }

    public String getF_national_name() {
        return f_national_name;
    }

    public void setF_national_name(String f_national_name) {
        this.f_national_name = f_national_name;
    }

    public String getF_construct_area_square() {
        return f_construct_area_square;
    }

    public void setF_construct_area_square(String f_construct_area_square) {
        this.f_construct_area_square = f_construct_area_square;
    }

    public String getF_bedroom() {
        return f_bedroom;
    }

    public void setF_bedroom(String f_bedroom) {
        this.f_bedroom = f_bedroom;
    }

    public String getF_publish_time_format() {
        return f_publish_time_format;
    }

    public void setF_publish_time_format(String f_publish_time_format) {
        this.f_publish_time_format = f_publish_time_format;
    }

    public String getF_bathroom() {
        return f_bathroom;
    }

    public void setF_bathroom(String f_bathroom) {
        this.f_bathroom = f_bathroom;
    }

    public String getF_price_total_foreign() {
        return f_price_total_foreign;
    }

    public void setF_price_total_foreign(String f_price_total_foreign) {
        this.f_price_total_foreign = f_price_total_foreign;
    }

    public String getF_currency_symbol() {
        return f_currency_symbol;
    }

    public void setF_currency_symbol(String f_currency_symbol) {
        this.f_currency_symbol = f_currency_symbol;
    }

    public String getF_address_detail() {
        return f_address_detail;
    }

    public void setF_address_detail(String f_address_detail) {
        this.f_address_detail = f_address_detail;
    }

    public String getF_junior_high_school_score() {
        return f_junior_high_school_score;
    }

    public void setF_junior_high_school_score(String f_junior_high_school_score) {
        this.f_junior_high_school_score = f_junior_high_school_score;
    }

    public String getF_high_school_score() {
        return f_high_school_score;
    }

    public void setF_high_school_score(String f_high_school_score) {
        this.f_high_school_score = f_high_school_score;
    }

    public String getF_price_total_rmb() {
        return f_price_total_rmb;
    }

    public void setF_price_total_rmb(String f_price_total_rmb) {
        this.f_price_total_rmb = f_price_total_rmb;
    }

    public String getF_status() {
        return f_status;
    }

    public void setF_status(String f_status) {
        this.f_status = f_status;
    }

    /**
     * Image record for a listing: f_thumb is the path the adapter loads, alongside f_thumb_water
     * and an int f_status. It is a non-static inner class, so an instance needs an enclosing
     * SecondHouseEntity.
     */
    public class F_banner_thumb {

        private String f_thumb_water;
        /**
         * A primitive int, so it reads 0 when unset, unlike the nullable string f_status of the
         * outer class.
         */
        private int f_status;
        private String f_thumb;

        public String getF_thumb_water() {
            return f_thumb_water;
        }

        public void setF_thumb_water(String f_thumb_water) {
            this.f_thumb_water = f_thumb_water;
        }

        public int getF_status() {
            return f_status;
        }

        public void setF_status(int f_status) {
            this.f_status = f_status;
        }

        public String getF_thumb() {
            return f_thumb;
        }

        public void setF_thumb(String f_thumb) {
            this.f_thumb = f_thumb;
        }
    }
}
