package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

import okhttp3.ResponseBody;

/**
 * Stand-in for Novate's string callback (com.tamic.novate.callback.RxStringCallback), written from
 * the app's subclasses. For an HTTP 2xx response Novate first asks isReponseOk (on the network
 * thread, before the body is read); if it says yes, onNext gets the raw body on the main thread.
 * Anything else ends in onError on the main thread. onCancel is part of the contract the
 * subclasses fill; this stand-in never cancels.
 */
public abstract class RxStringCallback {

    /** Whether this response is to be read; by default every 2xx response is. */
    public boolean isReponseOk(Object tag, ResponseBody responseBody) {
        return true;
    }

    public abstract void onNext(Object tag, String response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
