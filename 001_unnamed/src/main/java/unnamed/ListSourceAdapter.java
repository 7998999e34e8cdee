/*
 * Animatable value over GradientColors keyframes whose animation is a GradientInterpolator over
 * the stored keyframes.
 */
package unnamed;

import java.util.List;

public final class ListSourceAdapter extends AnimatableValueBase<GradientColors, GradientColors> {
    public ListSourceAdapter(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimator<GradientColors, GradientColors> createAnimation() {
        return new GradientInterpolator(this.keyframes);
    }
}
