/*
 * On each animation value change, shows the host layer only when its progress reaches exactly 1.0,
 * and invalidates the drawable only when that visibility actually flips.
 */
package unnamed;

public final class ProgressVisibilityListener implements BaseKeyframeAnimation.AnimationListener2 {

    public final ProgressLayer host;

    public ProgressVisibilityListener(ProgressLayer host) {
        this.host = host;
    }

    @Override
    public final void onValueChanged() {
        ProgressLayer layer = this.host;
        boolean areEqual = layer.progressAnimation.getProgress() == 1.0f;
        if (areEqual != layer.visible) {
            layer.visible = areEqual;
            layer.drawable.invalidateSelf();
        }
    }
}
