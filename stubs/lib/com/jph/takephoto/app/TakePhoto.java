package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.TResult;

/**
 * Stand-in for TakePhoto's camera API (com.jph.takephoto.app.TakePhoto), written from the app's
 * callers (FeedBackActivity through base.BaseCameraActivity): take a photo into a file, the
 * result coming back through the activity's onActivityResult to a TakeResultListener.
 */
public interface TakePhoto {
    /** Takes a photo into outPutUri (a file: URI). */
    void onPickFromCapture(Uri outPutUri);

    /** The activity hands its results here; the capture's result goes to the listener. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);
    }
}
