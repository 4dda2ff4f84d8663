package com.ixrovio.callback;

import android.widget.ImageView;

import com.ixrovio.entity.ClassRoomEntity;

/**
 * Told when a class room page of HnbClassRoomPager is tapped.
 */
public interface ViewClassRoomClickCallBack {
    void click(ClassRoomEntity entity, ImageView imageView);
}
