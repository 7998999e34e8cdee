/*
 * Subclasses supply newArray and writeContents. Serialize writes the whole array in one call
 * rather than element by element. Deserialize fills a builder made from an empty array, and build
 * turns that builder back into the array.
 */
package unnamed

/**
 * Base serializer for primitive arrays; contents are written and filled through a builder,
 * element-wise access is not supported.
 */
public abstract class PrimitiveArraySerializer<Element, Array, Builder : ArrayBuilderHelper<Array>> (primitiveSerializer: DualSource<Element>) :
    CollectionSerializer2<Element, Array, Builder>(primitiveSerializer) {

    abstract fun newArray(): Array
    abstract fun writeContents(encoder: R0, content: Array, size: Int)

    override val descriptor: DualSource2 = SerialDescriptor2(primitiveSerializer.descriptor)

    override final fun deserialize(decoder: P0): Array = readElements(decoder)

    final override fun serialize(encoder: R0, value: Array) {
        // The size is read once and handed to writeContents, which must write that many elements
        // before endStructure closes the composite encoder.
        val size = value.collectionSize()
        val compositeEncoder = encoder.a(descriptor)
        writeContents(compositeEncoder, value, size)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Each decode starts from a fresh empty array, so no builder state is shared between calls.
     */
    final override fun empty(): Builder = newArray().toBuilder()

    final override fun Builder.size(): Int = builderSize()

    final override fun collectionIterator(collection: Array): Iterator<Element> {
        // serialize never calls this, since writeContents receives the raw array and its size.
        throw IllegalStateException("This method lead to boxing and must not be used, use writeContents instead")
    }

    final override fun Builder.toResult(): Array = build()

    final override fun Builder.insert(index: Int, element: Element) {
        // Decoding goes through readElements and the builder, so this per-element path must stay
        // unused.
        throw IllegalStateException("This method lead to boxing and must not be used, use Builder.append instead")
    }
}
