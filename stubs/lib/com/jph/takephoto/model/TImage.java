package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto's image (com.jph.takephoto.model.TImage), written from the app's caller:
 * the path of the photo taken.
 */
public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
