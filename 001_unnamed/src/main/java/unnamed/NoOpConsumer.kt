/*
 * A builder callback that leaves the serial descriptor builder unchanged.
 */
package unnamed

class NoOpConsumer : Function1<SerialDescriptorBuilder, Unit> {
    override fun invoke(builder: SerialDescriptorBuilder) {
        // 空实现
    }
}
