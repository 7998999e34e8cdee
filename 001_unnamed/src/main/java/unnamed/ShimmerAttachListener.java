/*
 * Ties a ShimmerLayout to its view's window attachment. Attaching calls c() on the layout.
 * Detaching first removes v from the layout's pre-draw listeners when v is set, then calls b().
 */
package unnamed;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class ShimmerAttachListener implements View.OnAttachStateChangeListener {

    public final ShimmerLayout shimmerLayout;

    public ShimmerAttachListener(ShimmerLayout shimmerLayout2) {
        this.shimmerLayout = shimmerLayout2;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.shimmerLayout.c();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ShimmerLayout shimmerLayout2 = this.shimmerLayout;
        if (shimmerLayout2.v != null) {
            shimmerLayout2.getViewTreeObserver().removeOnPreDrawListener(shimmerLayout2.v);
        }
        shimmerLayout2.b();
    }
}
