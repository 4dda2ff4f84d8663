package com.ixrovio.callback;

import com.ixrovio.entity.HouseInfoEntity;

/**
 * Told when a house page of a house pager is tapped.
 */
public interface ViewClickCallBack {
    void click(HouseInfoEntity entity);
}
