/*
 * Wraps a list of HouseList items with three integer counters, without extending BaseEntity.
 */
package com.ixrovio.entity;

import java.util.ArrayList;

public class HouseListParent {
    /**
     * The counters are stored apart from the list: setList does not update them, and any counter
     * never set reads 0, so total need not equal list.size().
     */
    private int total;
    private int total_lesson_1;
    private int total_lesson_2;
    private ArrayList<HouseList> list;

    public int getTotal_lesson_1() {
        return total_lesson_1;
    }

    public int getTotal_lesson_2() {
        return total_lesson_2;
    }

    public void setTotal_lesson_1(int total_lesson_1) {
        this.total_lesson_1 = total_lesson_1;
    }

    public void setTotal_lesson_2(int total_lesson_2) {
        this.total_lesson_2 = total_lesson_2;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<HouseList> getList() {
        return list;
    }

    public void setList(ArrayList<HouseList> list) {
        this.list = list;
    }
}
