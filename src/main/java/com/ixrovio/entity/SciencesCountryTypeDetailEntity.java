package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Wiki article: title and the page it opens.
 */
public class SciencesCountryTypeDetailEntity extends BaseEntity {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
