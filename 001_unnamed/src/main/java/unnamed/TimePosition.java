/*
 * Immutable pair of a time value and a position, with value equality, a hash and a bracketed text
 * form. ZERO is a shared pair with both values 0.
 */
package unnamed;

public final class TimePosition {
    public static final TimePosition ZERO;
    public final long position;
    public final long timeUs;

    /**
     * Takes timeUs first and position second, the reverse of the field declaration order.
     */
    public TimePosition(final long timeUs, final long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    static {
        ZERO = new TimePosition(0L, 0L);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final TimePosition timePosition = (TimePosition)o;
        return this.timeUs == timePosition.timeUs && this.position == timePosition.position;
    }

    @Override
    public final int hashCode() {
        // Each long is cast to int, keeping only its low 32 bits, so timeUs 1 and 4294967297 hash
        // alike; timeUs 1 with position 2 hashes to 33.
        return (int)this.timeUs * 31 + (int)this.position;
    }

    @Override
    public final String toString() {
        return rO0.a(new StringBuilder("[timeUs=").append(this.timeUs).append(", position="), this.position, "]");
    }
}
