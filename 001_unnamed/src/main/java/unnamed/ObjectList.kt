/*
 * Array-backed growable list; the array doubles when full, and get checks against size, not array
 * length.
 */
package unnamed

class ObjectList<T>(capacity: Int = 16) : AbstractObjectList<T>() {
    @JvmField
    var elements: Array<T?>
    override var size = 0
        private set

    override fun get(index: Int): T {
        check(index in 0..<size) { "Index $index out of bounds for length $size" }
        return elements[index] as T
    }

    init {
        elements = arrayOfNulls<Any>(capacity) as Array<T?>
    }

    override fun add(t: T): Boolean {
        if (size == elements.size) {
            // maxOf(1, …) lets a zero-capacity list grow to 1 instead of staying at 0.
            elements = java.util.Arrays.copyOf(elements, maxOf(1, elements.size * 2))
        }
        elements[size++] = t
        return true
    }
}
