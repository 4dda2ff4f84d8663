package com.ixrovio.entity;

/**
 * cgiKey reply: data is the key the app reports with.
 */
public class ServiceTimeEntity {
    private String data;

    public String getData() {
        return data;
    }
}
