package com.ixrovio.entity;

/**
 * Reply of the lessons home.
 */
public class ClassRoomWrapper extends BaseWrapper {
    private ClassRoomListEntity data;

    public ClassRoomListEntity getData() {
        return data;
    }
}
