/*
 * Animates three coloured segments for a linear progress indicator. startAnimator runs an
 * ObjectAnimator that moves animationFraction from 0 to 1 every 333 ms without end. Each update
 * goes through AnimationFractionProperty.set, which recomputes the segment bounds, rotates colours
 * when a reset is pending and invalidates the drawable. resetSegments gives every segment
 * spec.c[0] and half of spec.g as gap, and arms that pending rotation.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.util.Property;

import com.google.android.material.progressindicator.BaseProgressIndicator$c;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.ArrayList;

public final class LinearIndicatorDrawable extends IndicatorDrawableBase<ObjectAnimator> {
    public static final AnimationFractionProperty ANIMATION_FRACTION = new AnimationFractionProperty();
    public ObjectAnimator animator;
    /**
     * Latest value from the animator, between 0 and 1.
     */
    public float animationFraction;
    public final ProgressInterpolator interpolator;
    /**
     * Armed by resetSegments; set() performs one colour rotation and then clears it.
     */
    public boolean needsReset;
    public int segmentIndex;
    public final LinearProgressIndicatorSpec spec;

    public static final class AnimationFractionProperty extends Property<LinearIndicatorDrawable, Float> {
        @Override
        public final void set(LinearIndicatorDrawable drawableObject, Float fraction) {
            int animationFraction;
            LinearIndicatorDrawable drawable = drawableObject;
            drawable.animationFraction = fraction.floatValue();
            // Converts the fraction to whole milliseconds of the 333 ms cycle: 0.5 gives 166.
            animationFraction = (int) (drawable.animationFraction * 333.0f);
            ArrayList segments = drawable.segments;
            ((BaseIndicatorDrawer.Segment) segments.get(0)).start = 0.0f;
            // Bounds are chained: segment 1 starts where 0 ends and 2 where 1 ends, with fixed
            // outer ends at 0 and 1, so together the three span 0 to 1.
            float segmentFraction = IndicatorDrawableBase.getSegmentFraction(animationFraction, 0, 667);
            ((BaseIndicatorDrawer.Segment) segments.get(0)).end = drawable.interpolator.getInterpolation(segmentFraction);
            ((BaseIndicatorDrawer.Segment) segments.get(1)).start = ((BaseIndicatorDrawer.Segment) segments.get(0)).end;
            ((BaseIndicatorDrawer.Segment) segments.get(1)).end = drawable.interpolator.getInterpolation(segmentFraction + 0.49925038f);
            ((BaseIndicatorDrawer.Segment) segments.get(2)).start = ((BaseIndicatorDrawer.Segment) segments.get(1)).end;
            ((BaseIndicatorDrawer.Segment) segments.get(2)).end = 1.0f;
            // Rotation waits until segment 1 ends below 1; colours then shift one segment forward
            // and segment 0 takes spec.c at segmentIndex.
            if (drawable.needsReset && ((BaseIndicatorDrawer.Segment) segments.get(1)).end < 1.0f) {
                ((BaseIndicatorDrawer.Segment) segments.get(2)).color = ((BaseIndicatorDrawer.Segment) segments.get(1)).color;
                ((BaseIndicatorDrawer.Segment) segments.get(1)).color = ((BaseIndicatorDrawer.Segment) segments.get(0)).color;
                ((BaseIndicatorDrawer.Segment) segments.get(0)).color = drawable.spec.c[drawable.segmentIndex];
                drawable.needsReset = false;
            }
            // Invalidating the hosted drawable schedules a redraw with the new bounds.
            drawable.drawable.invalidateSelf();
        }

        @Override
        public final Float get(LinearIndicatorDrawable drawableObject) {
            return Float.valueOf(drawableObject.animationFraction);
        }

        AnimationFractionProperty() {
            super(Float.class, "animationFraction");
        }
    }

    public LinearIndicatorDrawable(LinearProgressIndicatorSpec spec) {
        // The setter reads segments 0 to 2, so the base list must hold at least three.
        super(3);
        this.segmentIndex = 1;
        this.spec = spec;
        this.interpolator = new ProgressInterpolator();
    }

    public final void resetSegments() {
        this.needsReset = true;
        this.segmentIndex = 1;
        for (Object item : this.segments) {
            BaseIndicatorDrawer.Segment segment = (BaseIndicatorDrawer.Segment) item;
            segment.color = this.spec.c[0];
            segment.gap = this.spec.g / 2;
        }
    }

    @Override
    public final void resetAnimation() {
        resetSegments();
    }

    /**
     * Left empty, as are the other two callback methods.
     */
    @Override
    public final void registerAnimationCallback(BaseProgressIndicator$c callback) {
    }

    @Override
    public final void clearAnimationCallbacks() {
    }

    @Override
    public final void cancelAnimator() {
        ObjectAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void unregisterAnimationCallbacks() {
    }

    @Override
    public final void startAnimator() {
        if (this.animator == null) {
            // Created once and reused; later calls only reset the segments and restart it.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0f, 1.0f);
            this.animator = ofFloat;
            ofFloat.setDuration(333L);
            // A null interpolator makes the animator linear; easing comes from
            // ProgressInterpolator inside set().
            this.animator.setInterpolator(null);
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new RestartListener(this));
        }
        resetSegments();
        this.animator.start();
    }
}
