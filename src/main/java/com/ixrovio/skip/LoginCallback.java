package com.ixrovio.skip;

/**
 * Told how a login started through ActivitySkip.launchWithCallback ended.
 */
public interface LoginCallback {
    void onSuccess(String msg);

    void onFailure(String msg);

    void onCancel(String msg);
}
