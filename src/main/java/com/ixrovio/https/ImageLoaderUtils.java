/*
 * Wraps Universal Image Loader. init configures the process-wide ImageLoader, and every display
 * variant funnels into display(uri, view, displayer), which builds options with buildOptions and
 * attaches a SimpleImageLoading listener. init must run before any display call, because
 * ImageLoader rejects display requests until it is initialized.
 */
package com.ixrovio.https;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixrovio.ixrovio.R;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderUtils {

    public static DisplayImageOptions buildOptions(BitmapDisplayer displayer) {

        // The loading, empty-URI and failure states all show bg_image_default. RGB_565 drops alpha
        // and uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
        // memory.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_image_default)
                .showImageForEmptyUri(R.drawable.bg_image_default)
                .showImageOnFail(R.drawable.bg_image_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // A null displayer keeps the library's default displayer.
        if (displayer != null) {
            builder.displayer(displayer);
        }

        return builder.build();
    }

    public static void display(String uri, ImageView imageView) {
        display(uri, imageView, null);
    }

    public static void displayRounded(String uri, ImageView imageView, int roundedDp) {
        // A radius of 0 or below falls back to the default displayer, so displayRounded(u, v, 0)
        // behaves like display(u, v).
        display(uri, imageView, roundedDp > 0 ? new RoundedBitmapDisplayer(roundedDp) : null);
    }

    public static void display(String uri, ImageView imageView, BitmapDisplayer displayer) {
        ImageLoader.getInstance().displayImage(uri, imageView, buildOptions(displayer), new SimpleImageLoading());
    }

    public static void displayWithCorners(String uri, ImageView imageView, int bottomLeftRadius, float topRightRadius) {
        display(uri, imageView, new CornerBitmapDisplayer(bottomLeftRadius, topRightRadius));
    }

    public static void init(Context context) {

        // Downloads time out after 60 * 1000 = 60000 ms, both to connect and to read. The memory
        // cache holds 2 * 1024 * 1024 bytes = 2 MiB, and the disk cache holds 50 MiB in at most
        // 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new BaseImageDownloader(context, 60 * 1000, 60 * 1000))
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
