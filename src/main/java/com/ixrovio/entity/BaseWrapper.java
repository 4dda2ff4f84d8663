package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Envelope of every API reply: state 0 means success, msg explains a failure. Wrappers that also
 * carry data extend this class.
 */
public class BaseWrapper extends BaseEntity {
    private int state;
    private String msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
