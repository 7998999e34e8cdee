/*
 * Comparator base whose reversedComparator wraps this comparator in a ReversedComparator.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase<T> implements Comparator<T> {
    public <S extends T> ComparatorBase<S> reversedComparator() {
        return new ReversedComparator<>(this);
    }
}
