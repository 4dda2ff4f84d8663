package com.ixrovio.utils;

import com.ixrovio.https.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Image display options.
 */
public class Loader {

    /**
     * The app's usual options with corners rounded by cornerPx; 0 or less leaves them square.
     */
    public static DisplayImageOptions MyDisplayImageOptions(int cornerPx) {
        return ImageLoaderUtils.buildOptions(cornerPx > 0 ? new RoundedBitmapDisplayer(cornerPx) : null);
    }
}
