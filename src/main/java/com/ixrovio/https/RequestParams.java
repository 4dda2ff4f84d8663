package com.ixrovio.https;

import android.content.Context;

import com.ixrovio.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters built by chained put calls; Http sends them as toMap().
 */
public class RequestParams {
    private final Map<String, Object> params = new HashMap<>();

    /**
     * Parameters that already carry the app version as "_v", as every request of the app does.
     */
    public static RequestParams of(Context context) {
        return new RequestParams().put("_v", VersionUtils.getVersionName(context));
    }

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return params;
    }
}
