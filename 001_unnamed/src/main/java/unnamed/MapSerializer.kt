/*
 * Writes a map as one structure whose elements alternate key and value, so entry n uses indices 2n
 * and 2n+1. It reads the map back one key-value pair per readElement call, with the key index
 * given and the value index read from the decoder.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

abstract class MapSerializer<Key, Value, Collection, Builder : MutableMap<Key, Value>>(
    private val keySerializer: DualSource<Key>,
    private val valueSerializer: DualSource<Value>
) : CollectionSerializer<Map.Entry<Key, Value>, Collection, Builder>() {

    final override fun serialize(encoder: Encoder, value: Collection) {
        val size: Int = collectionSize(value)
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        val iterator: Iterator<Map.Entry<Key, Value>> = collectionIterator(value)
        var index = 0
        while (iterator.hasNext()) {
            val (k, v) = iterator.next()
            // For example, the third entry writes its key at index 4 and its value at 5.
            composite.encodeSerializableElement(descriptor, index + 0, keySerializer,   k)
            composite.encodeSerializableElement(descriptor, index + 1, valueSerializer, v)
            index += 2
        }
        composite.endStructure(descriptor)
    }

    final override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder) {
        val key: Key = decoder.decodeSerializableElement(descriptor, index, keySerializer)
        // The value's index is read separately and must be exactly the key's index plus one; any
        // other order throws IllegalArgumentException.
        val vIndex = decoder.decodeElementIndex(descriptor)
        if (vIndex != index + 1) {
            throw IllegalArgumentException("Value must follow key in a map, index for key: $index, returned index for value: $vIndex")
        }
        // 已存在的非基本类型值作为先前值参与解码
        builder[key] = if (builder.containsKey(key) && valueSerializer.descriptor.kind !is PrimitiveKind)
            // Primitive kinds and first-seen keys decode without a previous value, so for a
            // duplicate primitive key the last value wins.
            decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer, builder.getValue(key))
        else
            decoder.decodeSerializableElement(descriptor, vIndex, valueSerializer)
    }
}
