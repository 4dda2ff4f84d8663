/*
 * Wraps an ArrayList of PictrueEntity in the content field. The getter returns that stored list
 * itself, or null if none was set.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

public class PictrueListEntity extends BaseEntity {

    private ArrayList<PictrueEntity> content;

    public ArrayList<PictrueEntity> getContent() {
        return content;
    }

    public void setContent(ArrayList<PictrueEntity> content) {
        this.content = content;
    }

}
