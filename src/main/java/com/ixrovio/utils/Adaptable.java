package com.ixrovio.utils;

import android.view.View;
import android.view.ViewGroup;

public class Adaptable {

    public static void setHeight(View view, float bl) {//宽高比
        ViewGroup.LayoutParams para2 = view.getLayoutParams();
        int width = view.getLayoutParams().width;
        para2.height = (int) (width * bl);
        view.setLayoutParams(para2);
    }

    public static void setWidth(View view, float bl) {//宽高比
        ViewGroup.LayoutParams para2 = view.getLayoutParams();
        int height = view.getHeight();
        para2.width = (int) (height * bl);
        view.setLayoutParams(para2);
    }

}
