/*
 * UninitializedValue is the sentinel for a value that has not been computed yet. Serialization
 * writes a SerializedLazy holding the forced value, and direct deserialization is refused.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

// 非线程安全的惰性值：首次读取时调用 initializer 并缓存结果
class SafeLazy<out T>(initializer: (() -> T)?) : Lazy<T>, Serializable {

    private var initializer: (() -> T)? = initializer
    private var storedValue: Any? = UninitializedValue

    override val value: T
        get() {
            if (storedValue === UninitializedValue) {
                // If the initializer throws, storedValue keeps the sentinel and the next read
                // retries; after success the initializer is cleared to release what it captured.
                storedValue = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return storedValue as T
        }

    override fun isInitialized(): Boolean = storedValue !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Forces the value, so serializing an uninitialized instance runs the initializer.
     */
    private fun writeReplace(): Any = SerializedLazy(value)
    private fun readObject(input: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")
}
