package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner's holder factory
 * (com.bigkoo.convenientbanner.holder.CBViewHolderCreator), written from the app's caller: gives
 * a new Holder for each page.
 */
public interface CBViewHolderCreator<T> {
    Holder<T> createHolder();
}
