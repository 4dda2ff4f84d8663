package pl.droidsonroids.gif;

/**
 * Stand-in for android-gif-drawable's AnimationListener (pl.droidsonroids.gif.AnimationListener),
 * written from the app's callers: told when a loop of the animation has completed.
 */
public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
