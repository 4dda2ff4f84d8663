package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * One filter option, or a group of options (name is then the query key and list holds the
 * options). type 1 allows a single choice; show_type is the column count of the grid.
 * select (ticked in the dialog) and sure (confirmed) are kept on the client.
 */
public class CoditionItemEntity extends BaseEntity {
    private String text;
    private String value;
    private String name;
    private int type;
    private int show_type;
    private ArrayList<CoditionItemEntity> list;
    private boolean select;
    private boolean sure;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getShow_type() {
        return show_type;
    }

    public ArrayList<CoditionItemEntity> getList() {
        return list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSure() {
        return sure;
    }

    public void setSure(boolean sure) {
        this.sure = sure;
    }

    @Override
    public String toString() {
        return "CoditionItemEntity{" +
                "text='" + text + '\'' +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                ", select=" + select +
                ", sure=" + sure +
                '}';
    }
}
