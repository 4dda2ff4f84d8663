package com.ixrovio.entity;

/**
 * feature part of a report: session id and app id.
 */
public class FeatureEntity {
    private String sid;
    private String app_id;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
