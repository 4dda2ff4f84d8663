package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's page click listener
 * (com.bigkoo.convenientbanner.listener.OnItemClickListener), written from the app's caller:
 * hears the index of the page clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
