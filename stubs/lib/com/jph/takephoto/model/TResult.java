package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto's result (com.jph.takephoto.model.TResult), written from the app's
 * caller: the image a take gave.
 */
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
