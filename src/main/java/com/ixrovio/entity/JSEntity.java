package com.ixrovio.entity;

/**
 * Reply to a web page through the JS bridge. state is text here ("0" ok, "101" not logged in).
 */
public class JSEntity {
    private String state;
    private String msg;
    private String data;

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
