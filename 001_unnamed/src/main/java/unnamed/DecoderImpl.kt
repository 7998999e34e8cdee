/*
 * Reads a structure out of an Android Bundle for a serialization framework. decodeElementIndex
 * picks the next element and sets currentKey, and the following decode call reads the bundle under
 * that key. Nested structures get a new DecoderImpl over the nested bundle. Primitive reads detect
 * a missing key by reading twice with opposite defaults and then call keyNotFoundError.
 * decodeSerializableValue tries platform codecs first, then Bundle array getters, and finally the
 * deserializer itself.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import java.util.Arrays

class DecoderImpl(
    savedState: Bundle,
    val configuration: DecoderConfig
) : BaseDecoder() {
    val source: Bundle = savedState

    override val typeRegistry: TypeRegistry = configuration.typeRegistry

    /**
     * The key stays empty until an element is chosen, and beginStructure returns this instance
     * while it is empty.
     */
    var currentKey: String = ""

    /**
     * This index only moves forward, so each instance walks its elements once.
     */
    var elementIndex: Int = 0

    override fun decodeNotNullMark(): Boolean {
        // Null is reported only for a key that is present and maps to null. A missing key counts
        // as not-null and is left to the read that follows.
        return !(source.containsKey(currentKey) && source[currentKey] == null)
    }

    override fun decodeElementIndex(descriptor: TypeDescriptor): Int {
        // Lists and maps count the bundle's entries, and other kinds use the descriptor's element
        // count.
        val size = when (descriptor.kind) {
            ElementKind.ListKind, ElementKind.MapKind -> source.size()
            else -> descriptor.elementCount()
        }

        // Optional elements that are absent from the bundle are skipped.
        while (elementIndex < size && descriptor.isElementOptional(elementIndex) &&
            !source.containsKey(descriptor.elementName(elementIndex))
        ) {
            elementIndex++
        }

        // Post-increment returns the old index: at 2 it sets the key to element 2's name, returns
        // 2 and leaves 3. A return of -1 ends the loop.
        return if (elementIndex < size) {
            currentKey = descriptor.elementName(elementIndex)
            elementIndex++
        } else -1
    }

    override fun beginStructure(descriptor: TypeDescriptor): BaseDecoder {
        // A nested value is read from the bundle stored under the current key, using a fresh
        // decoder with its own index.
        return if (currentKey == "") this
        else DecoderImpl(getNestedBundle(source, currentKey), configuration)
    }

    override fun decodeBoolean(): Boolean {
        // A stored false gives false under both defaults and is returned. A missing key gives true
        // on the second lookup, which raises the error.
        val result = source.getBoolean(currentKey, false)

        // A second lookup with the opposite default tells a missing key from a stored value.
        if (!result && source.getBoolean(currentKey, true)) keyNotFoundError(currentKey)
        return result
    }

    /**
     * The value is read as an int, and toByte keeps its low 8 bits, so 300 becomes 44.
     */
    override fun decodeByte(): Byte = getIntOrThrow(source, currentKey).toByte()

    override fun decodeChar(): Char {
        val result = source.getChar(currentKey, Char.MIN_VALUE)

        // A stored Char.MIN_VALUE comes back as MIN_VALUE on the second lookup too, so only a
        // missing key returns MAX_VALUE there. Double, float and long use the same check.
        if (result == Char.MIN_VALUE && source.getChar(currentKey, Char.MAX_VALUE) == Char.MAX_VALUE) {
            keyNotFoundError(currentKey)
        }
        return result
    }

    override fun decodeDouble(): Double {
        val result = source.getDouble(currentKey, Double.MIN_VALUE)

        if (result == Double.MIN_VALUE && source.getDouble(currentKey, Double.MAX_VALUE) == Double.MAX_VALUE) {
            keyNotFoundError(currentKey)
        }
        return result
    }

    override fun decodeElementIndexFallback() = Unit

    override fun decodeEnum(enumDescriptor: TypeDescriptor): Int = getIntOrThrow(source, currentKey)

    override fun decodeFloat(): Float {
        val result = source.getFloat(currentKey, Float.MIN_VALUE)

        if (result == Float.MIN_VALUE && source.getFloat(currentKey, Float.MAX_VALUE) == Float.MAX_VALUE) {
            keyNotFoundError(currentKey)
        }
        return result
    }

    override fun decodeInt(): Int = getIntOrThrow(source, currentKey)

    override fun decodeLong(): Long {
        val result = source.getLong(currentKey, Long.MIN_VALUE)

        if (result == Long.MIN_VALUE && source.getLong(currentKey, Long.MAX_VALUE) == Long.MAX_VALUE) {
            keyNotFoundError(currentKey)
        }
        return result
    }

    /**
     * toShort keeps the low 16 bits, so 70000 becomes 4464.
     */
    override fun decodeShort(): Short = getIntOrThrow(source, currentKey).toShort()

    override fun decodeString(): String = source.getString(currentKey) ?: keyNotFoundError(currentKey)

    @Suppress("UNCHECKED_CAST")
    override fun <T> decodeSerializableValue(deserializer: Deserializer<out T>): T {
        // Platform types are matched by descriptor equality and decoded by their codecs, which
        // read through this decoder.
        val platformValue: Any? = when (deserializer.descriptor) {
            PlatformTypeDescriptors.charSequenceDescriptor -> CharSequenceCodec.decode(this)
            PlatformTypeDescriptors.parcelableDescriptor -> ParcelableCodec.deserialize(this)
            PlatformTypeDescriptors.serializableDescriptor -> SerializableCodec.deserialize(this)
            PlatformTypeDescriptors.binderDescriptor -> BinderCodec.decode(this)
            PlatformTypeDescriptors.charSequenceArrayDescriptor,
            PlatformTypeDescriptors.polymorphicCharSequenceArrayDescriptor -> CharSequenceArrayCodec.decode(this)
            PlatformTypeDescriptors.charSequenceListDescriptor,
            PlatformTypeDescriptors.polymorphicCharSequenceListDescriptor -> CharSequenceListCodec.deserialize(this)
            PlatformTypeDescriptors.parcelableArrayDescriptor -> {
                val parcelables = ParcelableArrayCodec.decode(this)
                // The probe decode yields an array whose class gives the element type to copy into.
                val probe = deserializer.deserialize(ArrayProbeDecoder)!!
                val arrayClass = probe.javaClass.kotlin
                // The copy gives the result the runtime array type of the probe, such as an array
                // of a Parcelable subclass, rather than Array<Parcelable>.
                Arrays.copyOf(
                    parcelables,
                    parcelables.size,
                    arrayClass.java as Class<out Array<Parcelable>>
                )
            }
            PlatformTypeDescriptors.polymorphicParcelableArrayDescriptor -> ParcelableArrayCodec.decode(this)
            PlatformTypeDescriptors.parcelableListDescriptor,
            PlatformTypeDescriptors.polymorphicParcelableListDescriptor -> ParcelableListCodec.deserialize(this)
            PlatformTypeDescriptors.sparseParcelableArrayDescriptor,
            PlatformTypeDescriptors.polymorphicSparseParcelableArrayDescriptor,
            PlatformTypeDescriptors.nullableSparseParcelableArrayDescriptor -> SparseParcelableArrayCodec.deserialize(this)
            else -> null
        }

        // This is reached only when platformValue is null, and a getter that returns null raises
        // keyNotFoundError.
        val value = platformValue
            ?: when (deserializer.descriptor) {
                BundleArrayDescriptors.intListDescriptor -> source.getIntegerArrayList(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.stringListDescriptor -> source.getStringArrayList(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.booleanArrayDescriptor -> source.getBooleanArray(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.charArrayDescriptor -> source.getCharArray(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.doubleArrayDescriptor -> source.getDoubleArray(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.floatArrayDescriptor -> source.getFloatArray(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.intArrayDescriptor -> source.getIntArray(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.longArrayDescriptor -> source.getLongArray(currentKey) ?: keyNotFoundError(currentKey)
                BundleArrayDescriptors.stringArrayDescriptor -> source.getStringArray(currentKey) ?: keyNotFoundError(currentKey)
                else -> null
            }

        // Everything still unmatched is decoded by the deserializer, reading from this decoder.
        return (value ?: deserializer.deserialize(this)) as T
    }
}
