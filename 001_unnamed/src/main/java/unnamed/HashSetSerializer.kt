/*
 * Serializes HashSet through the base collection serializer. Decoding copies into a new HashSet
 * and insert ignores the index, so duplicate decoded elements collapse into one.
 */
package unnamed

class HashSetSerializer<E>(
    eSerializer: DualSource<E>
) : BaseCollectionSerializer<E, HashSet<E>, HashSet<E>>(eSerializer) {
    override val descriptor: DualSource2 = HashSetDescriptor(eSerializer.descriptor)

    override fun empty(): HashSet<E> = HashSet()

    override fun HashSet<E>.size(): Int = size

    override fun HashSet<E>.toBuilder(): HashSet<E> = HashSet(this)

    override fun HashSet<E>.toResult(): HashSet<E> = this

    override fun HashSet<E>.insert(index: Int, element: E) {
        add(element)
    }
}
