/*
 * Declares the abstract encoding contract: subclasses write primitives, nulls, inline values and
 * serializable values themselves. The open element methods build on those by writing the element
 * marker with encodeElement first and then the value. A structure is opened by default through
 * encodeInline for its descriptor, and endStructure does nothing unless a subclass overrides it.
 */
package unnamed

/**
 * 编码器抽象基类
 *
 * 定义对象编码的核心接口，由具体实现子类继承
 */
abstract class Encoder {
    /**
     * 获取当前序列化模块实例
     */
    abstract val serializersModule: SerializersModule

    abstract fun encodeLong(value: Long)

    /**
     * The element marker is written first. Then the encoder from encodeInline for the element
     * descriptor is returned to write the inline value.
     */
    open fun encodeInlineElement(descriptor: InlineDescriptor, index: Int): Encoder {
        encodeElement(descriptor, index)
        return encodeInline(descriptor.getElementDescriptor(index))
    }

    open fun encodeSerializableElement(
        descriptor: SerialDescriptor, index: Int,
        serializer: SerializationStrategy, value: Any?
    ) {
        // The marker for index is written before the value, so an encodeElement override always
        // sees the index before encodeSerializableValue runs.
        encodeElement(descriptor, index)
        encodeSerializableValue(serializer, value)
    }

    abstract fun encodeInline(descriptor: SerialDescriptor): Encoder

    open fun beginStructure(descriptor: SerialDescriptor): Encoder = encodeInline(descriptor)

    abstract fun encodeNullElement(descriptor: SerialDescriptor, index: Int)
    abstract fun encodeElement(descriptor: SerialDescriptor, index: Int)
    abstract fun encodeInt(value: Int)
    abstract fun encodeSerializableValue(serializer: SerializationStrategy, value: Any?)

    abstract fun encodeShort(value: Short)
    abstract fun encodeFloat(value: Float)
    abstract fun encodeNull()
    abstract fun encodeDouble(value: Double)
    abstract fun encodeBoolean(value: Boolean)
    abstract fun encodeString(value: String)
    abstract fun encodeChar(value: Char)
    abstract fun encodeByte(value: Byte)

    open fun endStructure(descriptor: SerialDescriptor) {}
}
