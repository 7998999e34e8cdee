/*
 * Percentage rating compared by its percent value; the no-argument form stores -1, which lies
 * outside the range the other constructor accepts.
 */
package unnamed;

import java.util.Arrays;

public final class PercentRating extends BundleableKeys {
    static {
        // Makes sure RuntimeInfo is initialized before the fields below.
        int level = RuntimeInfo.level;
    }

    /**
     * The key is "1", the base-36 string of 1.
     */
    public static final String FIELD_PERCENT = Integer.toString(1, 36);
    public static final PercentRatingCreator CREATOR2 = new PercentRatingCreator();
    public final float percent;

    public PercentRating() {
        this.percent = -1.0f;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof PercentRating)) {
            return false;
        }
        return this.percent == ((PercentRating) obj).percent;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }

    public PercentRating(float percent) {
        // Rejects values outside 0 to 100 inclusive; NaN fails both comparisons and is rejected
        // too.
        Checks.require(percent >= 0.0f && percent <= 100.0f, "percent must be in the range of [0, 100]");
        this.percent = percent;
    }
}
