/*
 * Base source that passes reads, timeouts and close straight to a wrapped source, so a subclass
 * overrides only the calls it changes.
 */
package unnamed

public abstract class ForwardingSource(@get:JvmName("delegate") public val delegate: Source) : Source {

    override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)

    override fun timeout(): Timeout = delegate.timeout()

    override fun close(): Unit = delegate.close()

    override fun toString(): String = "${javaClass.simpleName}($delegate)"

    @JvmName("_deprecated_delegate")
    @Deprecated("Use the delegate property instead.")
    public fun delegate(): Source = delegate
}
