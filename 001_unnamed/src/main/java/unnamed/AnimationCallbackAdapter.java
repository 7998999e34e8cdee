/*
 * Adapts the platform Animatable2 animation callback to a DrawableAnimationListener, forwarding
 * each start and end event with the same drawable, unchanged.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    /**
     * Fixed at construction, this listener receives every forwarded event.
     */
    public final DrawableAnimationListener listener;

    public AnimationCallbackAdapter(DrawableAnimationListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.listener.onEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.listener.onStart(drawable);
    }
}
