/*
 * Undecided state of a comparison chain: each compare method turns its result into the shared less
 * or greater value, or returns the factory again when the two sides are equal, so the chain moves
 * on to the next key. result() gives 0 while nothing has differed.
 */
package unnamed;

import java.util.Comparator;

public final class ComparisonFactory extends ComparisonResult {
    /**
     * Negative maps to less, positive to greater, zero to the shared factory instance.
     */
    public static ComparisonResult fromComparison(int i) {
        if (i < 0) {
            return ComparisonResult.less;
        }
        if (i > 0) {
            return ComparisonResult.greater;
        }
        return ComparisonResult.factory;
    }

    @Override
    public final ComparisonResult compare(int i, int i2) {
        return fromComparison(Integer.compare(i, i2));
    }

    @Override
    public final ComparisonResult compareFalseFirst(boolean z, boolean z2) {
        return fromComparison(Boolean.compare(z, z2));
    }

    @Override
    public final ComparisonResult compareTrueFirst(boolean z, boolean z2) {
        // Arguments are swapped so true sorts first: (true, false) gives less.
        return fromComparison(Boolean.compare(z2, z));
    }

    @Override
    public final int result() {
        return 0;
    }

    @Override
    public final <T> ComparisonResult compare(T t, T t2, Comparator<T> comparator) {
        return fromComparison(comparator.compare(t, t2));
    }
}
