package com.ixrovio.entity;

/**
 * Device info handed to a web page.
 */
public class DeviceWrapper extends BaseWrapper {
    private DevinceEntity data;

    public void setData(DevinceEntity data) {
        this.data = data;
    }
}
