/*
 * Reads typed values for deserializers and decodes metadata from buffers. Subclasses override the
 * primitive readers they support, and each one they leave alone throws through unsupported().
 * Deserializers pull values by receiving this decoder in decodeSerializableValue, which calls back
 * into methods such as decodeInt.
 */
package unnamed

import com.google.android.exoplayer2.metadata.Metadata
import java.io.IOException
import java.nio.ByteBuffer

abstract class Decoder {
    abstract val serializersModule: Ir

    open fun decodeBoolean(): Boolean = unsupported()
    open fun decodeByte(): Byte = unsupported()
    open fun decodeShort(): Short = unsupported()
    open fun decodeInt(): Int = unsupported()
    open fun decodeLong(): Long = unsupported()
    open fun decodeFloat(): Float = unsupported()
    open fun decodeDouble(): Double = unsupported()
    open fun decodeChar(): Char = unsupported()
    open fun decodeString(): String = unsupported()

    /**
     * Defaults to true, so a value counts as present unless a subclass says otherwise.
     */
    open fun decodeNotNullMark(): Boolean = true

    open fun decodeEnum(enumDescriptor: MP1): Int = unsupported()

    abstract fun decodeMetadataFromBuffer(
        input: cQ0,
        buffer: ByteBuffer
    ): Metadata?

    open fun decodeMetadata(buffer: cQ0): Metadata? {
        // Throws NullPointerException when the buffer holds no data.
        val data = buffer.f!!
        // The condition passed here requires the data to start at position 0 and to be backed by
        // an array at offset 0.
        Eg.a(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        // a buffer carrying the Int.MIN_VALUE flag yields no metadata
        return if (buffer.e(Int.MIN_VALUE)) {
            null
        } else {
            decodeMetadataFromBuffer(buffer, data)
        }
    }

    open fun <T> decodeSerializableElement(
        descriptor: MP1,
        deserializer: tW<T>,
    ): T = decodeSerializableValue(deserializer)

    open fun <T> decodeSerializableValue(deserializer: tW<T>): T =
        deserializer.b(this)

    open fun decodeInlineElement(descriptor: ft1, index: Int): Decoder {
        descriptor.e(index)
        return this
    }

    open fun unsupported(): Nothing = throw cQ1(
        "${this::class} can't retrieve untyped values"
    )

    abstract fun decodeElementIndex(descriptor: MP1): Int
    open fun beginStructure(descriptor: MP1): Decoder = this

    @Throws(IOException::class)
    abstract fun decodeBytes(position: Int, length: Int, outputData: ByteArray)
}
