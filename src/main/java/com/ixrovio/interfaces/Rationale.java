package com.ixrovio.interfaces;

import android.content.Context;

/**
 * <p>请求权限被拒绝后，询问用户是否再次提起请求。</p>
 */
public interface Rationale<T> {
    /**
     * <p>再次提起请求。</p>
     */
    void showRationale(Context context, T data, RequestExecutor executor);
}
