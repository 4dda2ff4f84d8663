package com.ixrovio.entity;

/**
 * Reply of the house filter conditions; kept in Constants.coditionWrapper.
 */
public class CoditionWrapper extends BaseWrapper {
    private HouseCodition data;

    public HouseCodition getData() {
        return data;
    }
}
