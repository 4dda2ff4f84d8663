package com.ixrovio.entity;

/**
 * User info handed to a web page; data is null when not logged in.
 */
public class JSUserInfoEntity {
    private String state;
    private String msg;
    private UserEntity data;

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(UserEntity data) {
        this.data = data;
    }
}
