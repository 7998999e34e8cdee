/*
 * Updates tags on a group of views from a motion object. Under key p each view gets the current
 * System.nanoTime. Under key q each view's tag is cleared to null.
 */
package unnamed;

import android.view.View;

public final class TagSetterTask implements Runnable {
    public final androidx.constraintlayout.motion.widget.c_2 motion;
    public final View[] views;

    public TagSetterTask(androidx.constraintlayout.motion.widget.c_2 motion, View[] views) {
        this.motion = motion;
        this.views = views;
    }

    @Override
    public final void run() {
        androidx.constraintlayout.motion.widget.c_2 motion = this.motion;
        int startKey = motion.p;
        View[] views = this.views;
        // A value of -1 skips that step; the two keys are checked independently.
        if (startKey != -1) {
            for (View view : views) {
                view.setTag(motion.p, Long.valueOf(System.nanoTime()));
            }
        }
        if (motion.q != -1) {
            for (View view2 : views) {
                view2.setTag(motion.q, null);
            }
        }
    }
}
