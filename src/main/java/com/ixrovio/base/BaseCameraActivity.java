package com.ixrovio.base;

import android.content.Intent;
import android.util.Log;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * Base of the screens that take photos. It keeps BaseActivity's hooks and adds the TakePhoto
 * camera: getTakePhoto() starts a capture, the capture's result comes back through
 * onActivityResult, and takeSuccess(TResult) receives the photo. Subclasses override takeSuccess
 * (calling super) and onActivityResult (calling super, so the hand-off runs).
 */
public abstract class BaseCameraActivity extends BaseActivity implements TakePhoto.TakeResultListener {
    private static final String TAG = "BaseCameraActivity";
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "photo taken: " + result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.w(TAG, "photo failed: " + msg);
    }
}
