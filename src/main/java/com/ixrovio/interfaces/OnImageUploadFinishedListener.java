/*
 * Upload outcome callback: an untyped address object on success, a message on failure.
 */
package com.ixrovio.interfaces;

public interface OnImageUploadFinishedListener {
    public abstract void onUploadFinished(Object address);
    public abstract void onUploadFailed(String msg);
}
