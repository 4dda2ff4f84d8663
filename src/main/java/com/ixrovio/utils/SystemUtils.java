package com.ixrovio.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Installation identity.
 */
public class SystemUtils {
    private static final String UUID_KEY = "uuid";

    /**
     * A random id made on first use and kept in preferences, so it stays the same for this
     * installation.
     */
    public static String getUUID() {
        String uuid = ShareP.get(UUID_KEY);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            ShareP.set(UUID_KEY, uuid);
        }
        return uuid;
    }
}
