/*
 * Holds a ForwardInterpolator as the current interpolator and forwards interpolation and
 * current-value reads to it; setup aims it at a range from min to max, running it backwards when
 * min exceeds max.
 */
package unnamed;

public final class DirectionalInterpolator extends IS0 {
    public AlternateInterpolator alternateInterpolator;
    public final ForwardInterpolator forwardInterpolator;
    public InterpolatorBase current;

    public DirectionalInterpolator() {
        ForwardInterpolator forwardInterpolator = new ForwardInterpolator();
        forwardInterpolator.backwards = false;
        this.forwardInterpolator = forwardInterpolator;
        this.current = forwardInterpolator;
    }

    @Override
    public final float a() {
        return this.current.getCurrentValue();
    }

    /**
     * When going down, the velocity is negated and the distance taken as min - max, so configure
     * gets a non-negative distance in both cases; for example min 10 and max 4 give distance 6,
     * backwards true and velocity -initialVelocity. Damping is passed last, after both limits.
     */
    public final void setup(float min, float max, float initialVelocity, float initialDamping, float accelerationLimit, float decelerationLimit) {
        ForwardInterpolator fi = this.forwardInterpolator;
        this.current = fi;
        fi.startPosition = min;
        boolean goingDown = min > max;
        fi.backwards = goingDown;
        if (goingDown) {
            fi.configure(-initialVelocity, min - max, accelerationLimit, decelerationLimit, initialDamping);
        } else {
            fi.configure(initialVelocity, max - min, accelerationLimit, decelerationLimit, initialDamping);
        }
    }

    @Override
    public final float getInterpolation(float x) {
        return this.current.getInterpolation(x);
    }
}
