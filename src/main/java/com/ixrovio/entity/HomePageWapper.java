package com.ixrovio.entity;

/**
 * Reply of the home page.
 */
public class HomePageWapper extends BaseWrapper {
    private HomePageModelTypeEntity data;

    public HomePageModelTypeEntity getData() {
        return data;
    }
}
