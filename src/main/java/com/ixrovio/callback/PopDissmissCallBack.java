package com.ixrovio.callback;

/**
 * Told when a filter popup of the house search header is dismissed.
 */
public interface PopDissmissCallBack {
    void dissMiss();
}
