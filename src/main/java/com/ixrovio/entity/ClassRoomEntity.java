package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * Lesson or series card. tags: [0] duration or sections, [1] study count.
 * total_prices is display text, "¥12.00" or a free label.
 */
public class ClassRoomEntity extends BaseEntity {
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
