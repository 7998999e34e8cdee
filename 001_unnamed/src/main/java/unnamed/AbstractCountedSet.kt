package unnamed

import java.util.AbstractSet

/**
 * Subclasses must supply iterator(); AbstractSet derives equals, hashCode and removeAll from it.
 */
abstract class AbstractCountedSet<E> : AbstractSet<E>(), MutableSet<E> {

    // Subclasses supply the element count; size() forwards to it
    abstract override val size: Int

}
