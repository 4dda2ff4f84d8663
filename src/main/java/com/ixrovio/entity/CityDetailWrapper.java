package com.ixrovio.entity;

import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Reply of a theme page.
 */
public class CityDetailWrapper extends BaseWrapper {
    private ThemeDetail data;

    public ThemeDetail getData() {
        return data;
    }

    /**
     * The theme. on_off 1 asks for a light title bar; list holds the content blocks as sent,
     * for ViewsAdd.
     */
    public static class ThemeDetail {
        private String title;
        private int on_off;
        private String bg_img;
        private ArrayList<JsonElement> list;

        public String getTitle() {
            return title;
        }

        public int getOn_off() {
            return on_off;
        }

        public String getBg_img() {
            return bg_img;
        }

        public ArrayList<JsonElement> getList() {
            return list;
        }
    }
}
