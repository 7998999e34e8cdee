/*
 * Builds a collection by decoding elements into a builder and converting it with toResult, with
 * subclasses supplying the builder and the per-element reading. The structure is opened, read
 * until decodeElementIndex returns -1, then closed before conversion.
 */
package unnamed

public abstract class CollectionSerializer<Element, Collection, Builder> :
    DualSource<Collection> {

    public fun readElements(decoder: ElementDecoder): Collection {
        val builder = newBuilder()
        // Indexes are offset by the builder's starting size: with 3 entries already present,
        // decoded index 0 is read at 3.
        val startIndex = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == -1) break
            readElement(compositeDecoder, index + startIndex, builder)
        }
        compositeDecoder.endStructure(descriptor)
        return toResult(builder)
    }

    public override fun deserialize(decoder: ElementDecoder): Collection = readElements(decoder)

    abstract fun readElement(
        decoder: ElementDecoder,
        index: Int,
        builder: Any?
    )

    abstract fun newBuilder(): Builder

    abstract fun builderSize(collection: Builder): Int

    abstract fun toResult(builder: Builder): Collection

    abstract fun collectionIterator(collection: Collection): Iterator<Element>

    abstract fun collectionSize(collection: Collection): Int

    abstract fun toBuilder(collection: Collection): Builder
}
