/*
 * Callbacks for an image list: add button with a post name, item taps, removal by position.
 */
package com.ixrovio.interfaces;

public interface OnImageViewListener {
    public abstract void onAddBtnClicked(String postName);
    public abstract void onImageItemClick(int position);
    public abstract void onRemoveBtnClicked(int position);
}
