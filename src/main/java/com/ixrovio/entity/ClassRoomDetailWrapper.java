package com.ixrovio.entity;

import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Reply of a lesson series.
 */
public class ClassRoomDetailWrapper extends BaseWrapper {
    private SeriesDetail data;

    public SeriesDetail getData() {
        return data;
    }

    /**
     * The series. is_collect 1 means in the user's favourites; intro_list holds the intro
     * blocks as sent, for ViewsAdd.
     */
    public static class SeriesDetail {
        private String id;
        private String img;
        private ArrayList<JsonElement> intro_list;
        private ArrayList<LessonEntity> list;
        private int is_collect;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public ArrayList<JsonElement> getIntro_list() {
            return intro_list;
        }

        public ArrayList<LessonEntity> getList() {
            return list;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }
}
