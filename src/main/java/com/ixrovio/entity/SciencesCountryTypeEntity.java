/*
 * Pairs a section name with its article entries; getList hands back the stored list itself rather
 * than a copy.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * Wiki section: its name and articles.
 */
public class SciencesCountryTypeEntity extends BaseEntity {
    private String name;
    private ArrayList<SciencesCountryTypeDetailEntity> list;

    public String getName() {
        return name;
    }

    public ArrayList<SciencesCountryTypeDetailEntity> getList() {
        return list;
    }
}
