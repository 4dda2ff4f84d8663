package com.ixrovio.callback;

/**
 * Told when the user confirms the update dialog.
 */
public interface UpdateCallBack {
    void click();
}
