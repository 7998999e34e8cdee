/*
 * Pre-draw listener that waits until the size resolver reports a non-null size. It then removes
 * itself through the resolver and resumes the waiting continuation with that size exactly once.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawSizeAwaiter implements ViewTreeObserver.OnPreDrawListener {
    public final xs2<View> sizeProvider;
    /**
     * Guards against a second resumeWith if onPreDraw fires again before the removal takes effect.
     */
    public boolean resumed;
    public final ViewTreeObserver observer;
    public final Ay continuation;

    public PreDrawSizeAwaiter(xs2<View> viewSizeResolver, ViewTreeObserver observer, Ay continuation) {
        this.sizeProvider = viewSizeResolver;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        xs2<View> sizeResolver = this.sizeProvider;
        SV1 size = sizeResolver.getSize();
        if (size != null) {
            sizeResolver.c(observer, this);
            if (!resumed) {
                resumed = true;
                continuation.resumeWith(size);
            }

        }
        // Returning true lets every draw proceed, whether or not a size was found.
        return true;
    }
}
