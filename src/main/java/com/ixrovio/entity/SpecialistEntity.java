/*
 * A plain data holder for one specialist record: private fields with a getter and a setter each,
 * and no checks or conversions anywhere. Numeric fields start at 0 and reference fields at null
 * until a setter runs, so a 0 cannot be told apart from a value that was never set. Alongside the
 * scalar fields it holds a list of F_national_name entries, each just an id and value pair.
 * toString prints every field, nested entries included, as one line of text.
 */
package com.ixrovio.entity;

import java.util.Date;
import java.util.List;

public class SpecialistEntity {
    private String f_attribution;
    private int f_bargain_money;
    private int f_bargain_number;
    private String f_city_id;
    /**
     * Two time-like fields use different types: f_ctime is a java.util.Date while f_utime is a raw
     * long, so each needs its own conversion when read.
     */
    private Date f_ctime;
    private int f_customer_num;
    private String f_head_img;
    private int f_id;
    private String f_intro;
    private int f_job_year;
    private String f_mobile;
    private String f_name_cn;
    private String f_name_en;
    private String f_national_id;
    private int f_server_number;
    private int f_status;
    private String f_title;
    private long f_utime;
    private long f_weight;
    private String f_weixin;
    private String f_weixin_qr_img;
    /**
     * Elements are instances of the inner class below, so each one is tied to some
     * SpecialistEntity instance.
     */
    private List<F_national_name> f_national_name;

    public String getF_attribution() {
        return f_attribution;
    }

    public int getF_bargain_money() {
        return f_bargain_money;
    }

    public int getF_bargain_number() {
        return f_bargain_number;
    }

    public String getF_city_id() {
        return f_city_id;
    }

    public Date getF_ctime() {
        return f_ctime;
    }

    public int getF_customer_num() {
        return f_customer_num;
    }

    public String getF_head_img() {
        return f_head_img;
    }

    public int getF_id() {
        return f_id;
    }

    public String getF_intro() {
        return f_intro;
    }

    public int getF_job_year() {
        return f_job_year;
    }

    public String getF_mobile() {
        return f_mobile;
    }

    public String getF_name_cn() {
        return f_name_cn;
    }

    public String getF_name_en() {
        return f_name_en;
    }

    public String getF_national_id() {
        return f_national_id;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this entity's state.
     */
    public List<F_national_name> getF_national_name() {
        return f_national_name;
    }

    public int getF_server_number() {
        return f_server_number;
    }

    public int getF_status() {
        return f_status;
    }

    public String getF_title() {
        return f_title;
    }

    public long getF_utime() {
        return f_utime;
    }

    public long getF_weight() {
        return f_weight;
    }

    public String getF_weixin() {
        return f_weixin;
    }

    public String getF_weixin_qr_img() {
        return f_weixin_qr_img;
    }

    public void setF_attribution(String f_attribution) {
        this.f_attribution = f_attribution;
    }

    public void setF_bargain_money(int f_bargain_money) {
        this.f_bargain_money = f_bargain_money;
    }

    public void setF_bargain_number(int f_bargain_number) {
        this.f_bargain_number = f_bargain_number;
    }

    public void setF_city_id(String f_city_id) {
        this.f_city_id = f_city_id;
    }

    public void setF_ctime(Date f_ctime) {
        this.f_ctime = f_ctime;
    }

    public void setF_customer_num(int f_customer_num) {
        this.f_customer_num = f_customer_num;
    }

    public void setF_head_img(String f_head_img) {
        this.f_head_img = f_head_img;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public void setF_intro(String f_intro) {
        this.f_intro = f_intro;
    }

    public void setF_job_year(int f_job_year) {
        this.f_job_year = f_job_year;
    }

    public void setF_mobile(String f_mobile) {
        this.f_mobile = f_mobile;
    }

    public void setF_name_cn(String f_name_cn) {
        this.f_name_cn = f_name_cn;
    }

    public void setF_name_en(String f_name_en) {
        this.f_name_en = f_name_en;
    }

    public void setF_national_id(String f_national_id) {
        this.f_national_id = f_national_id;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list show
     * through this entity, and passing null leaves the field null.
     */
    public void setF_national_name(List<F_national_name> f_national_name) {
        this.f_national_name = f_national_name;
    }

    public void setF_server_number(int f_server_number) {
        this.f_server_number = f_server_number;
    }

    public void setF_status(int f_status) {
        this.f_status = f_status;
    }

    public void setF_title(String f_title) {
        this.f_title = f_title;
    }

    public void setF_utime(long f_utime) {
        this.f_utime = f_utime;
    }

    public void setF_weight(long f_weight) {
        this.f_weight = f_weight;
    }

    public void setF_weixin(String f_weixin) {
        this.f_weixin = f_weixin;
    }

    public void setF_weixin_qr_img(String f_weixin_qr_img) {
        this.f_weixin_qr_img = f_weixin_qr_img;
    }

    @Override
    public String toString() {
        // Fields appear in a different order from their declarations; String fields are wrapped in
        // single quotes, numbers are not, and a null reference prints as null. f_ctime uses
        // Date.toString, and the list prints through List.toString, which calls each
        // F_national_name.toString, giving for example f_national_name=[F_national_name{id='x',
        // value='y'}].
        return "SpecialistEntity{" +
                "f_id=" + f_id +
                ", f_head_img='" + f_head_img + '\'' +
                ", f_name_cn='" + f_name_cn + '\'' +
                ", f_name_en='" + f_name_en + '\'' +
                ", f_title='" + f_title + '\'' +
                ", f_mobile='" + f_mobile + '\'' +
                ", f_weixin='" + f_weixin + '\'' +
                ", f_weixin_qr_img='" + f_weixin_qr_img + '\'' +
                ", f_intro='" + f_intro + '\'' +
                ", f_attribution='" + f_attribution + '\'' +
                ", f_national_id='" + f_national_id + '\'' +
                ", f_city_id='" + f_city_id + '\'' +
                ", f_customer_num=" + f_customer_num +
                ", f_status=" + f_status +
                ", f_ctime=" + f_ctime +
                ", f_utime=" + f_utime +
                ", f_job_year=" + f_job_year +
                ", f_weight=" + f_weight +
                ", f_server_number=" + f_server_number +
                ", f_bargain_number=" + f_bargain_number +
                ", f_bargain_money=" + f_bargain_money +
                ", f_national_name=" + f_national_name +
                '}';
    }

    /**
     * Not static, so each instance keeps a hidden reference to an enclosing SpecialistEntity and
     * must be created as entity.new F_national_name().
     */
    public class F_national_name {
        private String id;
        private String value;

        @Override
        public String toString() {
            // With id "a" and value "b" this yields F_national_name{id='a', value='b'}; null
            // fields print as 'null' inside the quotes.
            return "F_national_name{" +
                    "id='" + id + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
