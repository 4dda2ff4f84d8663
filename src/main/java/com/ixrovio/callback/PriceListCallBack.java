package com.ixrovio.callback;

import com.ixrovio.entity.PriceListEntity;

/**
 * Told when a price label under a house pager is tapped.
 */
public interface PriceListCallBack {
    void click(PriceListEntity entity);
}
