package com.ixrovio.entity;

/**
 * Reply of the favourites list.
 */
public class CollectHouseWrapper extends BaseWrapper {
    private HouseListParent data;

    public HouseListParent getData() {
        return data;
    }
}
