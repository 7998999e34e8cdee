package unnamed

/**
 * A serializer base for collections. Encoding writes each element through serializer a inside one
 * structure. Decoding reads one element per index and hands it to n.
 */
abstract class SD<Element, Collection, Builder>(
    @JvmField val a: SA0<Element>
) : F0<Element, Collection, Builder>() {
    override fun c(encoder: R0, value: Collection) {
        val size = i(value)
        val descriptor = a()
        val composite = encoder.a(descriptor)
        val iterator = h(value)
        // Pulls exactly size elements from h, so i must match the iterator's length.
        repeat(size) { index ->
            composite.n(a(), index, a, iterator.next())
        }
        composite.endStructure(descriptor)
    }

    override fun k(decoder: P0, index: Int, builder: Builder) {
        n(index, builder, decoder.o(a(), a))
    }

    abstract fun n(index: Int, builder: Builder, element: Element)
}
