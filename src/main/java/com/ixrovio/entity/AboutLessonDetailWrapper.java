package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Reply of a single lesson.
 */
public class AboutLessonDetailWrapper extends BaseWrapper {
    private LessonDetail data;

    public LessonDetail getData() {
        return data;
    }

    /**
     * The lesson (id, img, title and total_prices as a lesson card). is_collect 1 means in the
     * user's favourites; intro_list holds the intro blocks as sent, for ViewsAdd.
     */
    public static class LessonDetail extends ClassRoomEntity {
        private String mins;
        private String learn_num;
        private Series series;
        private ArrayList<JsonElement> intro_list;
        private String audio_url;
        private int is_collect;

        public String getMins() {
            return mins;
        }

        public String getLearn_num() {
            return learn_num;
        }

        public Series getSeries() {
            return series;
        }

        public ArrayList<JsonElement> getIntro_list() {
            return intro_list;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }

    /**
     * Series the lesson belongs to; an empty title means none.
     */
    public static class Series extends BaseEntity {
        private String id;
        private String title;
        private String num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }
    }
}
