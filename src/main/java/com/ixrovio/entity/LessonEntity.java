package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * Lesson of a series. tags: [0] sections, [1] play count.
 */
public class LessonEntity extends BaseEntity {
    private String id;
    private String img;
    private String title;
    private ArrayList<String> tags;
    private String total_prices;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTotal_prices() {
        return total_prices;
    }
}
