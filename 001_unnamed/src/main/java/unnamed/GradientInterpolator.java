/*
 * Keyframe interpolator that blends gradient colors and stop positions between a keyframe's start
 * and end values. The constructor sizes one shared result object to the largest color count among
 * the keyframes' start values. Every call to getValueFor overwrites and returns that same object,
 * so a value returned earlier changes on the next call.
 */
package unnamed;

import java.util.List;

public final class GradientInterpolator extends BaseKeyframeInterpolator {
    public final GradientColors result;

    public GradientInterpolator(List keyframes) {
        super(keyframes);

        int maxSize = 0;
        for (int i = 0; i < keyframes.size(); i++) {
            GradientColors startValue = (GradientColors) ((Keyframe) keyframes.get(i)).startValue;
            if (startValue != null) {
                maxSize = Math.max(maxSize, startValue.colors.length);
            }
        }

        float[] positions = new float[maxSize];
        int[] colors = new int[maxSize];
        result = new GradientColors(colors, positions);
    }

    @Override
    public final Object getValueFor(Keyframe keyframe, float progress) {
        GradientColors startValue = (GradientColors) keyframe.startValue;
        GradientColors endValue = (GradientColors) keyframe.endValue;

        GradientColors result = this.result;
        int[] resultColors = result.colors;
        float[] resultPositions = result.positions;

        // Equal endpoints, and progress at or outside 0 and 1, copy an endpoint directly and skip
        // the length check below.
        if (startValue.equals(endValue)) {
            result.set(startValue);
            return result;
        }

        if (progress <= 0) {
            result.set(startValue);
            return result;
        }

        if (progress >= 1) {
            result.set(endValue);
            return result;
        }

        int[] startColors = startValue.colors;
        int[] endColors = endValue.colors;

        // Blending pairs the stops one for one, so gradients with different stop counts are
        // rejected.
        if (startColors.length != endColors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + startColors.length + " vs " + endColors.length + ")");
        }

        for (int i = 0; i < startColors.length; i++) {
            resultPositions[i] = MathUtils.lerp(startValue.positions[i], endValue.positions[i], progress);
            resultColors[i] = ColorUtils.blend(startColors[i], endColors[i], progress);
        }
        // Slots past this gradient's stop count repeat its last stop; e.g. 2 stops in arrays of
        // size 4 fill slots 2 and 3 with stop 1.
        for (int i = startColors.length; i < resultPositions.length; i++) {
            resultPositions[i] = resultPositions[startColors.length - 1];
            resultColors[i] = resultColors[startColors.length - 1];
        }

        return result;
    }
}
