/*
 * Interpolator backed by a table of samples spaced evenly over 0 to 1: an input picks the segment
 * between two neighboring samples and the position within it, and InterpolationMath.lerpFrom
 * combines them. Inputs at or beyond the ends return exactly 0 and 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] fArr) {
        this.values = fArr;
        // Spacing between samples; needs at least two values, e.g. five give 0.25.
        this.step = 1.0f / (fArr.length - 1);
    }

    @Override
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        // The index is capped at length - 2 so inputs close to 1 stay in the last segment. With
        // five values, 0.6 gives index 2, offset 0.1 and fraction 0.4.
        int iMin = Math.min((int) (f * (this.values.length - 1)), this.values.length - 2);
        float f2 = f - (iMin * this.step);
        float[] fArr = this.values;
        return InterpolationMath.lerpFrom(fArr[iMin + 1], fArr[iMin], f2 / this.step, fArr[iMin]);
    }
}
