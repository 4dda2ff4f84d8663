package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif.GifDrawable), written from
 * the app's callers. The served library's decoder is native Android code that no JVM here loads,
 * so this one decodes the image resource with BitmapFactory and shows its first frame as a still
 * image: there is no frame animation, so the loop count is only kept and the animation listeners
 * are never called.
 */
public class GifDrawable extends BitmapDrawable {
    private int loopCount;
    private final List<AnimationListener> animationListeners = new ArrayList<>();

    /** Throws IOException when the resource cannot be decoded as an image. */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(res, id);
        } catch (Resources.NotFoundException e) {
            throw new IOException("resource not found: " + id, e);
        }
        if (bitmap == null) {
            throw new IOException("resource is not an image: " + id);
        }
        return bitmap;
    }

    /** How many times the animation plays; 0 means forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }


    public void addAnimationListener(AnimationListener listener) {
        animationListeners.add(listener);
    }
}
