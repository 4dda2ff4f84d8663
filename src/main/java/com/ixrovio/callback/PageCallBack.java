package com.ixrovio.callback;

/**
 * The label callback of HomeHouseTuijianView; it is handed on to HnbHouse3DViewPager as its
 * PriceListCallBack.
 */
public interface PageCallBack extends PriceListCallBack {
}
