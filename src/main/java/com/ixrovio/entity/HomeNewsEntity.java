/*
 * Holds one news item as strings (view count, image, title, description, date and id), each with a
 * getter and setter.
 */
package com.ixrovio.entity;

public class HomeNewsEntity {

    /**
     * Fields are package-private, so classes in this package can also read them directly.
     */
    String f_view;
    String f_img;
    String f_title;
    String f_description;
    /**
     * The date stays a string exactly as received; no date parsing happens in this class.
     */
    String f_date;
    String f_id;

    public String getF_view() {
        return f_view;
    }

    public void setF_view(String f_view) {
        this.f_view = f_view;
    }

    public String getF_img() {
        return f_img;
    }

    public void setF_img(String f_img) {
        this.f_img = f_img;
    }

    public String getF_title() {
        return f_title;
    }

    public void setF_title(String f_title) {
        this.f_title = f_title;
    }

    public String getF_description() {
        return f_description;
    }

    public void setF_description(String f_description) {
        this.f_description = f_description;
    }

    public String getF_date() {
        return f_date;
    }

    public void setF_date(String f_date) {
        this.f_date = f_date;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }
}
