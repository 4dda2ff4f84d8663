package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * Stand-in for TakePhoto's implementation (com.jph.takephoto.app.TakePhotoImpl). No camera exists
 * here, so onPickFromCapture "shoots" at once: it writes a small JPEG to the given file: URI and
 * returns through the activity's onActivityResult (RESULT_OK, or RESULT_CANCELED when the file
 * cannot be written), which hands it to onActivityResult here and so to takeSuccess/takeFail.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final String TAG = "TakePhoto";
    /** The request code of a capture. */
    private static final int CAPTURE_REQUEST = 0x3001;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        int resultCode = Activity.RESULT_CANCELED;
        if ("file".equals(outPutUri.getScheme())) {
            try {
                writePhoto(new File(outPutUri.getPath()));
                resultCode = Activity.RESULT_OK;
            } catch (IOException e) {
                Log.w(TAG, "could not write the photo", e);
            }
        }
        final int result = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(CAPTURE_REQUEST, result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CAPTURE_REQUEST) {
            return;
        }
        TResult result = new TResult(new TImage(outPutUri.getPath()));
        if (resultCode == Activity.RESULT_OK) {
            listener.takeSuccess(result);
        } else {
            listener.takeFail(result, "no photo was taken");
        }
    }

    private static void writePhoto(File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xcc, 0xaa, 0x88));
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
    }

    /** Calls the activity's own onActivityResult, as the framework does when a camera returns. */
    private void deliverResult(int requestCode, int resultCode) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod(
                    "onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
