/*
 * A read-only Set with persistent add and remove operations, bulk or single, plus a SetBuilder.
 */
package unnamed

interface BuildableSet<E> : Set<E> {
    fun addPersistent(element: E): BuildableCollection<E>

    fun addAllPersistent(elements: Collection<E>): BuildableSet<E>

    fun removePersistent(element: E): BuildableCollection<E>

    fun removeAllPersistent(elements: Collection<E>): BuildableSet<E>

    fun builder(): SetBuilder<E>
}
