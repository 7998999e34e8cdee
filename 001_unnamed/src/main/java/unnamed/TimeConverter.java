/*
 * Returns j plus the difference j2 - j3 scaled through ArrayUtil2.scaleLargeValue by 1000000 and
 * i, rounding down.
 */
package unnamed;

import java.math.RoundingMode;

public final class TimeConverter {
    public static long scaleTime(int i, long j, long j2, long j3) {
        String str = ArrayUtil2.DESCRIPTION;
        return j + ArrayUtil2.scaleLargeValue(j2 - j3, 1000000L, i, RoundingMode.DOWN);
    }
}
