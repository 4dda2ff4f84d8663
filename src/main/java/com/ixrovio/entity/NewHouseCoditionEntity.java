package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * One filter table (region, price, type or sieve).
 */
public class NewHouseCoditionEntity extends BaseEntity {
    private ArrayList<CoditionItemEntity> list;

    public ArrayList<CoditionItemEntity> getList() {
        return list;
    }
}
