/*
 * Pairs a list of PriceListEntity tags with a list of HouseInfoEntity houses for one home-page
 * section.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

public class HouseSmartchoices extends BaseEntity {
    private ArrayList<PriceListEntity> tag_list;
    private ArrayList<HouseInfoEntity> list;

    public ArrayList<HouseInfoEntity> getList() {
        return list;
    }

    public void setList(ArrayList<HouseInfoEntity> list) {
        this.list = list;
    }

    /**
     * The price_list accessors read and write the tag_list field, so the accessor name and the
     * field name differ.
     */
    public ArrayList<PriceListEntity> getPrice_list() {
        return tag_list;
    }

    public void setPrice_list(ArrayList<PriceListEntity> price_list) {
        this.tag_list = price_list;
    }
}
