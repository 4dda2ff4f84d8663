package com.ixrovio.entity;

/**
 * One chart point, built in code: the x label, the plotted value and, for the main series, the
 * year entry the point's dialog shows.
 */
public class ChartsEntity {
    private String x_item;
    private float x_data;
    private ChartsYearEntity entity;

    public ChartsEntity(String x_item, float x_data) {
        this.x_item = x_item;
        this.x_data = x_data;
    }

    public ChartsEntity(String x_item, float x_data, ChartsYearEntity entity) {
        this.x_item = x_item;
        this.x_data = x_data;
        this.entity = entity;
    }

    public String getX_item() {
        return x_item;
    }

    public float getX_data() {
        return x_data;
    }

    /**
     * Null for points built without an entry (the compare series).
     */
    public ChartsYearEntity getEntity() {
        return entity;
    }
}
