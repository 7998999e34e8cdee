/*
 * Serializes Array<Element> by collecting into an ArrayList builder and converting back to an
 * array typed by elementClass; its descriptor is a ListDescriptor over the element serializer's
 * source.
 */
package unnamed

import kotlin.reflect.KClass

class TypedArraySerializer<ElementKlass : Any, Element : ElementKlass>(
    @JvmField val elementClass: KClass<ElementKlass>,
    eSerializer: DualSource<Element>
) : CollectionSerializer2<Element>(eSerializer) {

    @JvmField
    val listDescriptor = ListDescriptor(eSerializer.source)

    override val source: TypeDescriptor
        get() = listDescriptor

    override fun newBuilder(): ArrayList<Element> = ArrayList()

    override fun collectionSize(builder: ArrayList<Element>): Int = builder.size

    override fun collectionIterator(collection: Array<Element>): Iterator<Element> = collection.iterator()

    override fun arraySize(collection: Array<Element>): Int = collection.size

    override fun toBuilder(collection: Array<Element>): ArrayList<Element> = ArrayList(collection.asList())

    /**
     * Reflection creates an array of elementClass's Java class sized to the builder, so toArray
     * fills it and the result has that runtime element type.
     */
    override fun toResult(builder: ArrayList<Element>): Array<Element> {
        @Suppress("UNCHECKED_CAST")
        val array = java.lang.reflect.Array.newInstance(elementClass.java, builder.size) as Array<Element>
        return builder.toArray(array)
    }

    /**
     * Inserts at index, shifting later items; an index above size throws
     * IndexOutOfBoundsException.
     */
    override fun appendElement(builder: ArrayList<Element>, index: Int, element: Element) {
        builder.add(index, element)
    }
}
