package com.ixrovio.entity;

/**
 * Reply of the user info.
 */
public class UserWrapper extends BaseWrapper {
    private UserEntity data;

    public UserEntity getData() {
        return data;
    }
}
