/*
 * Builds an InlineClassDescriptor around a DualSource wrapped in UnsupportedSerializer.
 */
package unnamed

object PrimitiveSerializerFactory {
    @JvmStatic
    fun create(name: String, primitiveSerializer: DualSource): InlineClassDescriptor {
        return InlineClassDescriptor(name, UnsupportedSerializer(primitiveSerializer))
    }
}
