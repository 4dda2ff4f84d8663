package com.ixrovio.entity;

/**
 * Reply of the house list search.
 */
public class HomeHouseWrapper extends BaseWrapper {
    private HouseListParent data;

    public HouseListParent getData() {
        return data;
    }
}
