package com.ixrovio.entity;

/**
 * Reply of the city overview.
 */
public class CityDetailInfoWrapper extends BaseWrapper {
    private CityDetailInfoEntity data;

    public CityDetailInfoEntity getData() {
        return data;
    }
}
