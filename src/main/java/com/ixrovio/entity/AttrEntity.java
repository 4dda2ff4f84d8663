package com.ixrovio.entity;

/**
 * attr part of a report: the event type and the k1 click details.
 */
public class AttrEntity {
    private String type;
    private KEntity k1;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Never returns null: the first call creates and keeps an empty KEntity, so callers can fill
     * it in directly.
     */
    public KEntity getK1() {
        if (k1 == null) {
            k1 = new KEntity();
        }
        return k1;
    }
}
