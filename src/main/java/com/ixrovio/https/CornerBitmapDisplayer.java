/*
 * Rounds two opposite corners of images shown by Universal Image Loader: display wraps each bitmap
 * in a CornerDrawable and sets it on the view. Each bounds change rescales the drawable's shader
 * to its bounds and rebuilds the rounded path, and draw fills that path, so nothing is painted
 * before bounds are first set.
 */
package com.ixrovio.https;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows the image with its bottom-left and top-right corners rounded by the given radii (px);
 * the other two corners stay square.
 */
public class CornerBitmapDisplayer implements BitmapDisplayer {
    private final float bottomLeftRadius;
    private final float topRightRadius;

    /**
     * The bottom-left radius arrives as an int and is widened to float; the same two radii are
     * reused for every image this displayer shows.
     */
    public CornerBitmapDisplayer(int bottomLeftRadius, float topRightRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        this.topRightRadius = topRightRadius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only an ImageView-backed target is accepted; any other ImageAware fails at once instead
        // of getting a drawable.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new CornerDrawable(bitmap, bottomLeftRadius, topRightRadius));
    }

    /**
     * Owns one bitmap with its own shader, paint and path, so each displayed image gets a separate
     * drawable.
     */
    static class CornerDrawable extends Drawable {
        private final Bitmap bitmap;
        private final BitmapShader shader;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float[] radii;

        CornerDrawable(Bitmap bitmap, float bottomLeftRadius, float topRightRadius) {
            this.bitmap = bitmap;
            // CLAMP would repeat edge pixels past the bitmap, though the fill matrix maps the
            // bitmap exactly onto the bounds.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            // Pairs of x/y radii: top-left, top-right, bottom-right, bottom-left.
            radii = new float[]{0, 0, topRightRadius, topRightRadius, 0, 0, bottomLeftRadius, bottomLeftRadius};
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Stretches the bitmap over the bounds, then clips the rounded outline.
            Matrix matrix = new Matrix();
            // Example: a 200x100 bitmap in 400x300 bounds scales by 2 in x and 3 in y, so the
            // aspect ratio is not kept.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(bounds), Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
            path.reset();
            path.addRoundRect(new RectF(bounds), radii, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the rounded corners leave transparent pixels even
            // when the bitmap is opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
