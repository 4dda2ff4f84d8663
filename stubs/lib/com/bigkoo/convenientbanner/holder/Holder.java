package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for ConvenientBanner's page holder (com.bigkoo.convenientbanner.holder.Holder),
 * written from the app's ImageViewHolder: builds one page view and fills it with its data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
