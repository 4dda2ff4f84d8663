package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for TelegramGallery's photo picker (com.tangxiaolv.telegramgallery.GalleryActivity),
 * written from the app's caller. No device gallery exists here, so openActivity picks at once:
 * it writes one small image (JPEG, or PNG when only PNG is offered) into the app's cache dir and
 * hands it back through the caller's onActivityResult(requestCode, RESULT_OK, data), with the
 * picked paths in the "PHOTOS" extra (ArrayList of String). A limit below 1 gives
 * RESULT_CANCELED.
 */
public class GalleryActivity {
    private static final String TAG = "GalleryActivity";

    private static final String PHOTOS = "PHOTOS";

    private GalleryActivity() {
    }

    public static void openActivity(final Activity activity, final int requestCode, GalleryConfig config) {
        int resultCode = Activity.RESULT_CANCELED;
        Intent data = null;
        if (config.limitPickPhoto >= 1) {
            boolean png = config.filterMimeTypes != null
                    && !Arrays.asList(config.filterMimeTypes).contains("image/jpeg")
                    && Arrays.asList(config.filterMimeTypes).contains("image/png");
            File file = new File(activity.getCacheDir(),
                    "gallery_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
            try {
                writeImage(file, png);
                ArrayList<String> photos = new ArrayList<>();
                photos.add(file.getAbsolutePath());
                data = new Intent().putExtra(PHOTOS, photos);
                resultCode = Activity.RESULT_OK;
            } catch (IOException e) {
                Log.w(TAG, "could not write the picked image", e);
            }
        }
        final int result = resultCode;
        final Intent resultData = data;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, result, resultData);
            }
        });
    }

    private static void writeImage(File file, boolean png) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x88, 0xaa, 0xcc));
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }

    /** Calls the activity's own onActivityResult, as the framework does when a picker returns. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
