package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for zhy's TagAdapter (com.zhy.view.flowlayout.TagAdapter), written from the app's
 * callers: the tags' data, a view for each, and which tags start selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** true: the tag at this position starts selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
