/*
 * Holds one lesson entry as strings (title, class period, thumbnail, id, audio type and learning
 * times), each with a getter and setter.
 */
package com.ixrovio.entity;

public class HomeLessonEntity {

    String f_title;
    String f_class_period;
    String f_thumb;
    String f_id;
    String f_audio_type;
    /**
     * Ids and counts are kept as text here, so any numeric use needs parsing elsewhere, which
     * fails on null or non-numeric values.
     */
    String f_learning_times;

    public String getF_title() {
        return f_title;
    }

    public void setF_title(String f_title) {
        this.f_title = f_title;
    }

    public String getF_class_period() {
        return f_class_period;
    }

    public void setF_class_period(String f_class_period) {
        this.f_class_period = f_class_period;
    }

    public String getF_thumb() {
        return f_thumb;
    }

    public void setF_thumb(String f_thumb) {
        this.f_thumb = f_thumb;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public String getF_audio_type() {
        return f_audio_type;
    }

    public void setF_audio_type(String f_audio_type) {
        this.f_audio_type = f_audio_type;
    }

    public String getF_learning_times() {
        return f_learning_times;
    }

    public void setF_learning_times(String f_learning_times) {
        this.f_learning_times = f_learning_times;
    }
}
