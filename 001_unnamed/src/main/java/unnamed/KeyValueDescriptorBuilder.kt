package unnamed

/**
 * Adds the "key" and "value" elements to a descriptor being built.
 */
class KeyValueDescriptorBuilder(
    private val keySerializer: DualSource,
    private val valueSerializer: DualSource,
) : (SerialDescriptorBuilder) -> Unit {
    /**
     * The key element is added before the value element, and elements take that order.
     */
    override fun invoke(builder: SerialDescriptorBuilder) {
        SerialDescriptorBuilder.addElement(builder, "key", this.keySerializer.descriptor())
        SerialDescriptorBuilder.addElement(builder, "value", this.valueSerializer.descriptor())
    }
}
