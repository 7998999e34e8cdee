/*
 * A BaseRange from start to end with an extra scale factor and step count.
 */
package unnamed;

public final class ScaledRange extends BaseRange {
    public final float scale;
    public final int steps;

    public ScaledRange(float start, float end, float scale, int steps) {
        super(start, end);
        this.scale = scale;
        this.steps = steps;
    }
}
