/*
 * Mutable holder of a Double range, a scale and two millisecond timestamps; the numbers start at
 * zero.
 */
package unnamed;

import android.util.Range;

public final class RangeSnapshot {
    public Range<Double> sizeRange;
    public double scale = 0.0d;
    public long firstTimeMs = 0;
    public long lastTimeMs = 0;

    public final void release() {
        throw null;
    }
}
