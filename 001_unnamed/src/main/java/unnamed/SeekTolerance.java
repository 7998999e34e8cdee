/*
 * Describes how far a seek may land before and after a requested position, in microseconds. It
 * picks one of two candidate sync points inside that window. EXACT has zero tolerance on both
 * sides, so it returns the requested position unchanged.
 */
package unnamed;

public final class SeekTolerance {
    public static final SeekTolerance EXACT;
    public final long toleranceAfterUs;
    public final long toleranceBeforeUs;

    static {
        SeekTolerance seekTolerance = new SeekTolerance(0L, 0L);
        new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
        new SeekTolerance(Long.MAX_VALUE, 0L);
        new SeekTolerance(0L, Long.MAX_VALUE);
        EXACT = seekTolerance;
    }

    public SeekTolerance(long j, long j2) {
        // Both tolerances must be zero or positive; a negative value fails the argument check.
        ArgumentChecks.check(j >= 0);
        ArgumentChecks.check(j2 >= 0);
        this.toleranceBeforeUs = j;
        this.toleranceAfterUs = j2;
    }

    /**
     * Takes the requested position and two candidate positions. If both candidates lie in the
     * window, the closer one wins, and a tie goes to the first. If only one lies in the window,
     * that one is used; if neither does, the window start is returned. Example: request 1000 with
     * tolerance 500 on each side gives the window 500 to 1500; candidates 800 and 1300 are 200 and
     * 300 away, so the result is 800.
     */
    public final long resolveSeekPosition(long j, long j2, long j3) {
        long j4 = this.toleranceBeforeUs;
        long j5 = this.toleranceAfterUs;
        if (j4 == 0 && j5 == 0) {
            return j;
        }
        String deviceDescription = PlatformUtil.DEVICE_DESCRIPTION;
        // Window bounds saturate instead of overflowing.
        long j6 = j - j4;
        // A subtraction overflows only when the operands differ in sign and the result's sign
        // differs from the minuend. Example: Long.MIN_VALUE + 10 minus 100 wraps around, so the
        // start is clamped to Long.MIN_VALUE.
        if (((j ^ j4) & (j ^ j6)) < 0) {
            j6 = Long.MIN_VALUE;
        }
        long j7 = j + j5;
        // The after-tolerance is never negative, so only positive overflow can occur here; it
        // clamps the end to Long.MAX_VALUE.
        if (((j5 ^ j7) & (j ^ j7)) < 0) {
            j7 = Long.MAX_VALUE;
        }
        boolean z = j6 <= j2 && j2 <= j7;
        boolean z2 = j6 <= j3 && j3 <= j7;
        if (z && z2) {
            return Math.abs(j2 - j) <= Math.abs(j3 - j) ? j2 : j3;
        }
        if (z) {
            return j2;
        }
        if (z2) {
            return j3;
        }
        return j6;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekTolerance.class != obj.getClass()) {
            return false;
        }
        SeekTolerance seekTolerance = (SeekTolerance) obj;
        return this.toleranceBeforeUs == seekTolerance.toleranceBeforeUs && this.toleranceAfterUs == seekTolerance.toleranceAfterUs;
    }

    public final int hashCode() {
        // Each long is cut to its low 32 bits, so Long.MAX_VALUE counts as -1. Equal tolerances
        // still hash alike, which keeps the hash consistent with equals.
        return (((int) this.toleranceBeforeUs) * 31) + ((int) this.toleranceAfterUs);
    }
}
