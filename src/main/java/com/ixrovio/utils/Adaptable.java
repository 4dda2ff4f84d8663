/*
 * Sizes a view from its other side and a ratio: setHeight uses the layout-params width, while
 * setWidth uses the view's measured height, which is 0 before layout. For example, a width of 300
 * with ratio 0.5 sets height 150.
 */
package com.ixrovio.utils;

import android.view.View;
import android.view.ViewGroup;

public class Adaptable {

    public static void setHeight(View view, float ratio) {//宽高比
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getLayoutParams().width;
        params.height = (int) (width * ratio);
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, float ratio) {//宽高比
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = view.getHeight();
        params.width = (int) (height * ratio);
        view.setLayoutParams(params);
    }

}
