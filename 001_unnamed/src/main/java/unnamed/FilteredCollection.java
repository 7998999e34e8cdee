/*
 * Presents a live view of a backing collection limited to the elements the predicate accepts.
 * Reads walk the backing collection on every call, so size and isEmpty each cost a full pass.
 * Writes go straight to the backing collection: additions are checked against the predicate first,
 * and removals touch only accepted elements.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public class FilteredCollection<E> extends AbstractCollection<E> {
    /**
     * Holds every element, accepted or not; all changes made through the view land here.
     */
    public final Collection<E> unfiltered;
    public final Predicate<? super E> predicate;

    public FilteredCollection(Collection<E> collection, Predicate<? super E> predicate) {
        this.unfiltered = collection;
        this.predicate = predicate;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean add(E obj) {
        // Checked with Checks.require before the backing collection sees the element.
        Checks.require(this.predicate.apply(obj));
        return this.unfiltered.add(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection<? extends E> collection) {
        // Every element is checked before the backing addAll runs, so the checks all precede any
        // change.
        Iterator<? extends E> it = collection.iterator();
        while (it.hasNext()) {
            Checks.require(this.predicate.apply(it.next()));
        }
        return this.unfiltered.addAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        Collection<E> unfiltered = this.unfiltered;
        Predicate<? super E> predicate = this.predicate;
        // Random-access lists are compacted in place rather than removing from the middle one by
        // one; other collections remove through their iterator.
        if (unfiltered instanceof RandomAccess && unfiltered instanceof List) {
            // Compact the kept elements to the front, then cut off the tail
            List<E> list = (List<E>) unfiltered;
            int to = 0;
            // Example with a predicate accepting a's: [a1, b, a2, c] copies b to 0 and c to 1,
            // leaving to = 2, and the tail clear gives [b, c].
            for (int from = 0; from < list.size(); from++) {
                E element = list.get(from);
                if (!predicate.apply(element)) {
                    // set is needed only once an accepted element has been skipped, so a list with
                    // no accepted elements is never written.
                    if (from > to) {
                        try {
                            list.set(to, element);
                        } catch (UnsupportedOperationException | IllegalArgumentException e) {
                            // If the list refuses set, CollectionFilters.removeRemaining takes
                            // over from the current to and from positions.
                            CollectionFilters.removeRemaining(list, predicate, to, from);
                            return;
                        }
                    }
                    to++;
                }
            }
            list.subList(to, list.size()).clear();
        } else {
            Iterator<E> it = unfiltered.iterator();
            while (it.hasNext()) {
                if (predicate.apply(it.next())) {
                    it.remove();
                }
            }
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(@CheckForNull Object obj) {
        boolean found = false;
        try {
            found = this.unfiltered.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
            // An element the backing collection cannot hold counts as absent
        }
        // The unchecked cast is reached only after the backing collection reports the object
        // present.
        if (found) {
            return this.predicate.apply((E) obj);
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean containsAll(Collection<?> collection) {
        for (Object obj : collection) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        Iterator<E> it = this.unfiltered.iterator();
        Predicate<? super E> predicate = this.predicate;
        Checks.notNull(predicate, "predicate");
        int index = 0;
        // The loop stops at the first accepted element, or sets -1 when none exists; only -1 means
        // empty, so an empty backing collection is empty too.
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (predicate.apply(it.next())) {
                break;
            }
            index++;
        }
        return index == -1;
    }

    @Override
    public final Iterator<E> iterator() {
        Iterator<E> it = this.unfiltered.iterator();
        // getClass() on each reference fails fast with NullPointerException if either is null,
        // before any iteration.
        it.getClass();
        Predicate<? super E> predicate = this.predicate;
        predicate.getClass();
        return (Iterator<E>) new FilteredIterator(it, predicate);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(@CheckForNull Object obj) {
        // contains runs first, so an element present but rejected is not removed.
        return contains(obj) && this.unfiltered.remove(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection<?> collection) {
        Iterator<E> it = this.unfiltered.iterator();
        boolean z = false;
        while (it.hasNext()) {
            E next = it.next();
            // A rejected element stays even when collection contains it.
            if (this.predicate.apply(next) && collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection<?> collection) {
        Iterator<E> it = this.unfiltered.iterator();
        boolean z = false;
        while (it.hasNext()) {
            E next = it.next();
            // Rejected elements are kept regardless of collection; only accepted ones missing from
            // it are removed.
            if (this.predicate.apply(next) && !collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        Iterator<E> it = this.unfiltered.iterator();
        Predicate<? super E> predicate = this.predicate;
        int i = 0;
        while (it.hasNext()) {
            if (predicate.apply(it.next())) {
                i++;
            }
        }
        return i;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        // Copies through the filtered iterator, giving a snapshot that later backing changes do
        // not alter.
        Iterator<E> it = iterator();
        ArrayList<E> arrayList = new ArrayList<>();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList.toArray();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final <T> T[] toArray(T[] objArr) {
        Iterator<E> it = iterator();
        ArrayList<E> arrayList = new ArrayList<>();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList.toArray(objArr);
    }
}
