/*
 * Serializes a LinkedHashSet through the shared collection serializer base. Results are built in a
 * LinkedHashSet, so decoded elements keep their insertion order.
 */
package unnamed

internal class LinkedHashSetSerializer<E>(eSerializer: SA0<E>)
    : BaseCollectionSerializer<E, LinkedHashSet<E>>(eSerializer) {
    val descriptor: MP1 = eSerializer.a().run { LinkedHashSetDescriptor(this) }

    override fun a(): MP1 = descriptor

    override fun builder(): LinkedHashSet<E> = LinkedHashSet()
    override fun LinkedHashSet<E>.builderSize(): Int = size

    // The receiver's elements are copied into a new set
    override fun Any?.toBuilder(): LinkedHashSet<E> = LinkedHashSet(this as Collection<E>)
    override fun LinkedHashSet<E>.toResult(): LinkedHashSet<E> = this

    /**
     * The index is ignored, and duplicate elements collapse into one.
     */
    override fun LinkedHashSet<E>.insert(index: Int, element: E) { add(element) }
}
