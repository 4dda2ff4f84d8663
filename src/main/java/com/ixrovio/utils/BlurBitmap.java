/*
 * Produces a blurred copy of a bitmap by shrinking it to 40% per side and running RenderScript's
 * intrinsic Gaussian blur with radius 15 over the small copy. The returned bitmap keeps the
 * reduced size, e.g. 1000×500 comes back as 400×200. Shrinking first means the fixed radius covers
 * more of the original picture.
 */
package com.ixrovio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmap {
    /**
     * 图片缩放比例
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * 模糊半径
     */
    private static final float BLUR_RADIUS = 15f;

    /**
     * 图片高斯模糊(默认)
     */
    public static Bitmap blur(Context context, Bitmap image) {
        // 计算图片缩小后的长宽
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        // Math.round goes to the nearest int, so 1001 × 0.4 = 400.4 gives 400; an image with a
        // side of 1 pixel rounds to 0, and createScaledBitmap then throws.
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        // 将缩小后的图片做为预渲染的图片
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // 创建一张渲染后的输出图片
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        // 创建RenderScript内核对象
        RenderScript rs = RenderScript.create(context);
        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript =
                ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 由于RenderScript并没有使用VM来分配内存, 所以需要使用Allocation类来创建和分配内存空间
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        // The output allocation wraps a copy of the input bitmap, so both have the same size and
        // config.
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 设置渲染的模糊程度
        blurScript.setRadius(BLUR_RADIUS);
        // 设置blurScript对象的输入内存
        blurScript.setInput(tmpIn);
        // 将输出数据保存到输出内存中
        blurScript.forEach(tmpOut);
        // 将Allocation中的数据复制到输出图片
        tmpOut.copyTo(outputBitmap);
        return outputBitmap;
    }

}
