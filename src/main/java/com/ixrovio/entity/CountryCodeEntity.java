/*
 * Holds one country's calling-code record: names in two languages, a short code, the dialing code,
 * and a numeric sort key. It has getters, setters and a toString that prints every field. No field
 * is validated, so the string fields stay null until set.
 */
package com.ixrovio.entity;

/**
 * <p>摘要：国际代码实体</p>
 */
public class CountryCodeEntity {

    private String country_cn;
    private String country_en;
    private String country_sn;
    private String country_code;
    /**
     * Stored as a long, so it defaults to 0 when unset and compares numerically rather than as
     * text, putting 10 after 9.
     */
    private long sort;

    public String getCountry_cn() {
        return country_cn;
    }

    public void setCountry_cn(String country_cn) {
        this.country_cn = country_cn;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public String getCountry_sn() {
        return country_sn;
    }

    public void setCountry_sn(String country_sn) {
        this.country_sn = country_sn;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "CountryCodeEntity{" +
                "country_cn='" + country_cn + '\'' +
                ", country_en='" + country_en + '\'' +
                ", country_sn='" + country_sn + '\'' +
                ", country_code='" + country_code + '\'' +
                ", sort=" + sort +
                '}';
    }
}
