/*
 * Sorts androidx.media3.common.a objects by descending j: the second argument's j minus the
 * first's, so larger values come first.
 */
package unnamed;

import java.util.Comparator;

public final class BitrateComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        androidx.media3.common.a first = (androidx.media3.common.a) obj;
        return ((androidx.media3.common.a) obj2).j - first.j;
    }
}
