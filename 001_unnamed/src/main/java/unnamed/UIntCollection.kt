/*
 * Implements the read-only Collection interface for pG0 elements by overriding size, isEmpty,
 * iterator, contains and containsAll.
 */
package unnamed

class UIntCollection : Collection<pG0> {
    override val size: Int
        get() = TODO()

    override fun isEmpty(): Boolean {
        TODO()
    }

    override fun iterator(): Iterator<pG0> {
        TODO()
    }

    override fun containsAll(elements: Collection<pG0>): Boolean {
        TODO()
    }

    override fun contains(element: pG0): Boolean {
        TODO()
    }
}
