/*
 * When a hide animation on the gesture view ends, hides that view's video top view if it has one.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.lorviro.nativevideo.modules.media.video.views.VideoGestureView;
import com.lorviro.player.widget.controller.impl.AnimationImpl;

public final class GestureHideAnimationListener extends AnimationImpl {
    public final VideoGestureView view;

    public GestureHideAnimationListener(VideoGestureView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The base behaviour runs first, then the top view is hidden.
        super.onAnimationEnd(animation);
        View topViewOf = this.view.getMVideoTopView();
        if (topViewOf != null) {
            // 8 is View.GONE, so the top view also stops taking layout space.
            topViewOf.setVisibility(8);
        }
    }
}
