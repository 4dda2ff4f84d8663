/*
 * Holds one list row as read-only strings plus a list of tag strings. getTags returns the stored
 * ArrayList itself, not a copy, so a caller that adds or removes tags changes this row for every
 * other reader.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * Row of a house list (also of lesson favourites). tags may be empty but not null.
 */
public class HouseList extends BaseEntity {
    private String id;
    private String link;
    private String img;
    private String picture_introduction;
    private String title;
    private String advantage;
    private String total_prices;
    private String price_unit;
    private String summarize;
    /**
     * The only multi-valued field of the row; being an ArrayList, it keeps its tags in the order
     * they were filled in.
     */
    private ArrayList<String> tags;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getPicture_introduction() {
        return picture_introduction;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getTotal_prices() {
        return total_prices;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public String getSummarize() {
        return summarize;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
