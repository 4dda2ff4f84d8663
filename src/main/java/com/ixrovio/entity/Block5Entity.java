/*
 * Recommended houses block of a city overview: a title and its list of house entries, kept as
 * received.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * City overview, block 5: recommended houses.
 */
public class Block5Entity extends BaseEntity {
    private String title;
    private ArrayList<HouseInfoEntity> list;

    public String getTitle() {
        return title;
    }

    public ArrayList<HouseInfoEntity> getList() {
        return list;
    }
}
