/*
 * Holds one leading ToolsFristEntity plus a list of HomeTypeEntity items for a tools section.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

public class ToolList extends BaseEntity {
    /**
     * The first entry is stored apart from list, so it is not part of list.size().
     */
    private ToolsFristEntity first;
    private ArrayList<HomeTypeEntity> list;

    public ToolsFristEntity getFirst() {
        return first;
    }

    public void setFirst(ToolsFristEntity first) {
        this.first = first;
    }

    public ArrayList<HomeTypeEntity> getList() {
        return list;
    }

    public void setList(ArrayList<HomeTypeEntity> list) {
        this.list = list;
    }
}
