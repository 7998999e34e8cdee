/*
 * Mutable 2D float point with value equality on x and y, and a clone that copies both coordinates
 * into a new point.
 */
package unnamed;

public final class MutablePointF {
    public float x;
    public float y;

    public MutablePointF() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    @Override
    public final Object clone() {
        return new MutablePointF(this.x, this.y);
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && (other instanceof MutablePointF)) {
            MutablePointF that = (MutablePointF) other;
            // Uses ==, so two separate points holding NaN are never equal, while 0.0f and -0.0f
            // compare equal.
            if (this == other || (this.x == that.x && this.y == that.y)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final void set(MutablePointF point) {
        this.x = point.x;
        this.y = point.y;
    }

    public MutablePointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
