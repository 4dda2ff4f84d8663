package com.ixrovio.https;

import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading listener of ImageLoaderUtils: logs images that fail to load.
 */
public class SimpleImageLoading extends SimpleImageLoadingListener {

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Log.w("ImageLoader", "failed " + imageUri + ": " + failReason.getType(), failReason.getCause());
    }
}
