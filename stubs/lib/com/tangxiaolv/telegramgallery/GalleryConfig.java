package com.tangxiaolv.telegramgallery;

/**
 * Stand-in for TelegramGallery's picker options (com.tangxiaolv.telegramgallery.GalleryConfig),
 * written from the app's caller: how many photos may be picked, one or many, the hint shown
 * while picking, and the image types offered.
 */
public class GalleryConfig {
    final int limitPickPhoto;
    final boolean singlePhoto;
    final String hintOfPick;
    final String[] filterMimeTypes;

    private GalleryConfig(Build build) {
        this.limitPickPhoto = build.limitPickPhoto;
        this.singlePhoto = build.singlePhoto;
        this.hintOfPick = build.hintOfPick;
        this.filterMimeTypes = build.filterMimeTypes;
    }

    public static class Build {
        private int limitPickPhoto = 9;
        private boolean singlePhoto;
        private String hintOfPick;
        private String[] filterMimeTypes;

        public Build limitPickPhoto(int limit) {
            this.limitPickPhoto = limit;
            return this;
        }

        public Build singlePhoto(boolean singlePhoto) {
            this.singlePhoto = singlePhoto;
            return this;
        }

        public Build hintOfPick(String hint) {
            this.hintOfPick = hint;
            return this;
        }

        public Build filterMimeTypes(String[] mimeTypes) {
            this.filterMimeTypes = mimeTypes;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
