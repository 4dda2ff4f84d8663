/*
 * Pairs a title with an ArrayList of HouseList items. The only constructor takes both values, so
 * there is no no-argument way to create an instance, and the setters can replace either value
 * later.
 */
package com.ixrovio.entity;

import java.util.ArrayList;

public class HomeHouseEntity {
    public HomeHouseEntity(String title,ArrayList<HouseList> list) {
        this.title = title;
        this.list = list;
    }

    private String title;
    private ArrayList<HouseList> list;

    public ArrayList<HouseList> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(ArrayList<HouseList> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
