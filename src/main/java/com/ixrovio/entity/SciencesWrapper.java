package com.ixrovio.entity;

/**
 * Reply of the country wiki.
 */
public class SciencesWrapper extends BaseWrapper {
    private SciencesCountryEntity data;

    public SciencesCountryEntity getData() {
        return data;
    }
}
