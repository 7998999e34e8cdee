/*
 * Combines a list of filters into one that accepts an item only when every filter accepts it,
 * checking them in list order and stopping at the first rejection. Equality, hash and text form
 * all derive from that list.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

public final class AndPredicate<T> implements ItemFilter<T>,
    Serializable {

  public final List<? extends ItemFilter<? super T>> predicates;

  public AndPredicate(List<? extends ItemFilter<? super T>> predicates) {
    // The list is held by reference, so changing it after construction changes what apply returns.
    this.predicates = predicates;
  }

  @Override
  public boolean apply(T t) {
    // An empty list skips the loop, so every item is accepted.
    for (int i = 0; i < predicates.size(); i++) {
      if (!predicates.get(i).apply(t)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(@CheckForNull Object obj) {
    if (obj instanceof AndPredicate) {
      AndPredicate<?> that = (AndPredicate<?>) obj;
      return predicates.equals(that.predicates);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Adding a constant makes this hash differ from the hash of the list alone.
    return predicates.hashCode() + 0x12472c2c;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("Predicates.and(");
    boolean first = true;
    Iterator<? extends ItemFilter<? super T>> iterator = predicates.iterator();
    while (iterator.hasNext()) {
      ItemFilter<? super T> pred = iterator.next();
      if (!first) {
        builder.append(',');
      }
      first = false;
      builder.append(pred);
    }
    return builder.append(')').toString();
  }

  private static final long serialVersionUID = 0;
}
