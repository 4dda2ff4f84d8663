package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Flash news item. ctime is in seconds; open is the client's expanded flag.
 */
public class NewsEntity extends BaseEntity {
    private long ctime;
    private String content;
    private boolean open;

    public long getCtime() {
        return ctime;
    }

    public String getContent() {
        return content;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
