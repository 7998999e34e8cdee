/*
 * Describes one animation segment: start and end values, optional interpolators and the frame
 * range it covers inside an AnimationComposition. getStartProgress and getEndProgress turn those
 * frames into fractions of the composition's length and cache them in mutable fields that begin at
 * Float.MIN_VALUE as an unset marker. Without a composition the segment spans 0 to 1. The float,
 * int and path-point fields are only given fixed marker values or null here.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe<T> {
    /**
     * Every constructor gives these four fields the same fixed values and sets both path points to
     * null.
     */
    public float startFloatValue;
    public float endFloatValue;
    public int startIntValue;
    public int endIntValue;
    /**
     * Float.MIN_VALUE means not yet computed; the getters test for it so each fraction is computed
     * only once.
     */
    public float startProgress;
    public PointF startPathPoint;
    public PointF endPathPoint;
    /**
     * Null means no end frame, and getEndProgress then reports 1.
     */
    public Float endFrame;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final AnimationComposition composition;
    public float endProgress;
    public final float startFrame;
    public final T startValue;

    /**
     * Pair keyframe with no composition: the progress getters return their fixed 0 and 1, and the
     * pairs are stored as T with an unchecked cast.
     */
    public Keyframe(ValuePair startPair, ValuePair endPair) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.startIntValue = 784923401;
        this.endIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPathPoint = null;
        this.endPathPoint = null;
        this.composition = null;
        this.startValue = (T) startPair;
        this.endValue = (T) endPair;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }

    /**
     * Example: composition frames 0 to 60 and keyframe frames 15 to 45 give (45 - 15) / 60 = 0.5
     * plus start progress 0.25, so 0.75. The result is cached, so a later change to endFrame is
     * not reflected.
     */
    public final float getEndProgress() {
        AnimationComposition composition = this.composition;
        if (composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                this.endProgress = ((this.endFrame - this.startFrame) / (composition.endFrame - composition.startFrame)) + getStartProgress();
            }
        }
        return this.endProgress;
    }

    /**
     * The offset from the composition's start frame divided by its length, so frame 15 in 0 to 60
     * gives 0.25; cached after the first call.
     */
    public final float getStartProgress() {
        AnimationComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            this.startProgress = (this.startFrame - composition.startFrame) / (composition.endFrame - composition.startFrame);
        }
        return this.startProgress;
    }

    /**
     * True only when all three interpolators are null, as with the value and pair constructors.
     */
    public final boolean hasNoInterpolators() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }

    /**
     * Sets only the per-axis interpolators and leaves endFrame null, so end progress comes out as
     * 1.
     */
    public Keyframe(AnimationComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.startIntValue = 784923401;
        this.endIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPathPoint = null;
        this.endPathPoint = null;
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Single-interpolator form; the x and y interpolators stay null.
     */
    public Keyframe(AnimationComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.startIntValue = 784923401;
        this.endIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPathPoint = null;
        this.endPathPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Takes the shared and the per-axis interpolators together.
     */
    public Keyframe(AnimationComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.startIntValue = 784923401;
        this.endIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPathPoint = null;
        this.endPathPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constant keyframe: start and end are the same value and there is no composition, so progress
     * runs from 0 to 1.
     */
    public Keyframe(T value) {
        this.startFloatValue = -3987645.8f;
        this.endFloatValue = -3987645.8f;
        this.startIntValue = 784923401;
        this.endIntValue = 784923401;
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startPathPoint = null;
        this.endPathPoint = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }
}
