/*
 * Carries two separate lists of ClassRoomEntity items, one per section named in the field
 * comments, behind plain getters and setters.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

public class ClassRoomListEntity extends BaseEntity {
    /*活动专题*/
    private ArrayList<ClassRoomEntity> list_1;
    /*视听内容*/
    private ArrayList<ClassRoomEntity> list_2;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<ClassRoomEntity> getList_1() {
        return list_1;
    }

    public ArrayList<ClassRoomEntity> getList_2() {
        return list_2;
    }

    public void setList_1(ArrayList<ClassRoomEntity> list_1) {
        this.list_1 = list_1;
    }

    public void setList_2(ArrayList<ClassRoomEntity> list_2) {
        this.list_2 = list_2;
    }
}
