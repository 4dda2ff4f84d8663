package com.ixrovio.entity;

/**
 * JSON a web page passes to goHuntHouse.
 */
public class WebToHouseListWrapper {
    private WebToHouseListEntity data;

    public WebToHouseListEntity getData() {
        return data;
    }
}
