/*
 * Unwraps the news reply in two steps: getData gives the page object and its getList gives the
 * articles; either step yields null when left unfilled.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * Reply of the news list.
 */
public class InformationWrapper extends BaseWrapper {
    private InformationList data;

    public InformationList getData() {
        return data;
    }

    /**
     * One page of articles.
     */
    public static class InformationList extends BaseEntity {
        private ArrayList<InformationEntity> list;

        public ArrayList<InformationEntity> getList() {
            return list;
        }
    }
}
