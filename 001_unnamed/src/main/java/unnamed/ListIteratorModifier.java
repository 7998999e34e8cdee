/*
 * Single-method callback that receives a ListIterator over DiffNode elements.
 */
package unnamed;

import java.util.ListIterator;

public interface ListIteratorModifier {
    void transform(ListIterator<DiffNode> listIterator);
}
