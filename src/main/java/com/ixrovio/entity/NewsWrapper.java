package com.ixrovio.entity;

import java.util.ArrayList;

/**
 * Reply of the flash news: data is the list itself.
 */
public class NewsWrapper extends BaseWrapper {
    private ArrayList<NewsEntity> data;

    public ArrayList<NewsEntity> getData() {
        return data;
    }
}
