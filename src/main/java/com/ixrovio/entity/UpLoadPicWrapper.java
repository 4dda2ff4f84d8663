package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

/**
 * Reply of an image upload.
 */
public class UpLoadPicWrapper extends BaseWrapper {
    private UpLoadPic data;

    public UpLoadPic getData() {
        return data;
    }

    /**
     * Where the uploaded image can be loaded from.
     */
    public static class UpLoadPic extends BaseEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
