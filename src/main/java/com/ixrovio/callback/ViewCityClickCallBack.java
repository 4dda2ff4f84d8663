package com.ixrovio.callback;

import android.widget.ImageView;

import com.ixrovio.entity.HothouseCities;

/**
 * Told when a city page of a city pager is tapped; the image view is the tapped page's image.
 */
public interface ViewCityClickCallBack {
    void click(HothouseCities entity, ImageView imageView);
}
