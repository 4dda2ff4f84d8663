/*
 * Plain holder for a company's content, name, address, mobile number, image and type, all stored
 * as strings with matching getters and setters. It does no parsing or checks, so every field stays
 * null until set.
 */
package com.ixrovio.entity;

/**
 * <p>摘要：公司信息实体</p>
 */
public class CompanyInfoEntity {

    private String f_content;
    private String f_name;
    private String f_address;
    private String f_mobile;
    private String f_img;

    /**
     * Kept apart from the descriptive fields, but like them it is a raw string with no validation.
     */
    private String f_type;

    public String getF_content() {
        return f_content;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getF_address() {
        return f_address;
    }

    public void setF_address(String f_address) {
        this.f_address = f_address;
    }

    public String getF_mobile() {
        return f_mobile;
    }

    public void setF_mobile(String f_mobile) {
        this.f_mobile = f_mobile;
    }

    public String getF_img() {
        return f_img;
    }

    public void setF_img(String f_img) {
        this.f_img = f_img;
    }

    public String getF_type() {
        return f_type;
    }

    public void setF_type(String f_type) {
        this.f_type = f_type;
    }
}
