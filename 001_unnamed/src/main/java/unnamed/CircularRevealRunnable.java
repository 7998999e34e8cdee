/*
 * Runnable that reveals a frame layout with a 400 ms circular animation centred on the activity's
 * reveal point, makes the view visible, and attaches an end listener that calls back into the
 * activity.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import com.welririx.trimphotolib.module.panorama.PanoramaVideoActivity;

public final class CircularRevealRunnable implements Runnable {
    public final FrameLayout view;
    public final PanoramaVideoActivity activity;

    public CircularRevealRunnable(FrameLayout frameLayout, PanoramaVideoActivity panoramaVideoActivity) {
        this.view = frameLayout;
        this.activity = panoramaVideoActivity;
    }

    @Override
    public final void run() {
        int i = PanoramaVideoActivity.DEFAULT_FLAGS;
        int width = view.getWidth();
        int height = view.getHeight();
        // The end radius must reach the farthest corner: width 1080 with centre x 200 gives
        // max(200, 880) = 880, and with vertical reach 1500 the radius is hypot(880, 1500) ≈ 1739.
        int max = Math.max(activity.revealCenterX, width - activity.revealCenterX);
        int max2 = Math.max(activity.revealCenterY, height - activity.revealCenterY);
        Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(view, activity.revealCenterX, activity.revealCenterY, 0.0f, (float) Math.hypot((float) max, (float) max2));
        createCircularReveal.setDuration(400);
        createCircularReveal.addListener(new PanoramaAnimationEndListener(activity));
        view.setVisibility(0);
        createCircularReveal.start();
    }
}
