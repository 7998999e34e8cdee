/*
 * Chained multi-key comparison. A chain starts at factory; the first step whose sides differ
 * yields less or greater, and ComparisonValue then ignores all later steps, so result() reports
 * the first difference as -1 or 1, or 0 if there was none. Example: factory.compare(1, 1) stays
 * factory, .compare(2, 5) gives less, .compare(9, 0) leaves less, and result() is -1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonResult {
    /**
     * Starting point of a chain and also the state while all keys so far are equal.
     */
    public static final ComparisonFactory factory = new ComparisonFactory();
    public static final ComparisonValue less = new ComparisonValue(-1);
    public static final ComparisonValue greater = new ComparisonValue(1);

    /** A decided result that ignores any further comparisons. */
    public static final class ComparisonValue extends ComparisonResult {
        public final int value;

        public ComparisonValue(int i) {
            this.value = i;
        }

        @Override
        public final ComparisonResult compare(int i, int i2) {
            return this;
        }

        @Override
        public final ComparisonResult compareFalseFirst(boolean z, boolean z2) {
            return this;
        }

        @Override
        public final ComparisonResult compareTrueFirst(boolean z, boolean z2) {
            return this;
        }

        @Override
        public final int result() {
            return this.value;
        }

        @Override
        public final <T> ComparisonResult compare(T t, T t2, Comparator<T> comparator) {
            return this;
        }
    }

    public abstract ComparisonResult compare(int i, int i2);

    public abstract ComparisonResult compareFalseFirst(boolean z, boolean z2);

    public abstract ComparisonResult compareTrueFirst(boolean z, boolean z2);

    public abstract int result();

    public abstract <T> ComparisonResult compare(T t, T t2, Comparator<T> comparator);
}
