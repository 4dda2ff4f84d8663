package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Reply of the update check: data.android is null when the app is up to date.
 */
public class VersionWrapper extends BaseWrapper {
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    /**
     * Latest versions per platform.
     */
    public static class VersionData extends BaseEntity {
        private AndroidVersion android;

        public AndroidVersion getAndroid() {
            return android;
        }
    }

    /**
     * Latest Android version and what it brings.
     */
    public static class AndroidVersion extends BaseEntity {
        private String last_ver;
        private String version_described;

        public String getLast_ver() {
            return last_ver;
        }

        public String getVersion_described() {
            return version_described;
        }
    }
}
