package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Hot city or theme of the home page. Travels in Intents, hence BaseEntity.
 */
public class HothouseCities extends BaseEntity {
    private String id;
    private String img;
    private String city;
    private String link;
    private String advantage;
    private String des;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getCity() {
        return city;
    }

    public String getLink() {
        return link;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getDes() {
        return des;
    }
}
