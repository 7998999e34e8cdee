/*
 * Growable int stack. push doubles the backing array when it is full, so the eleventh push grows
 * 10 slots to 20.
 */
package unnamed

class IntStack {
    @JvmField
    var elements: IntArray = IntArray(10)

    @JvmField
    var size: Int = 0

    fun push(e: Int) {
        if (size >= elements.size) {
            elements = elements.copyOf(2 * elements.size)
        }
        elements[size++] = e
    }

    /**
     * The caller must ensure the stack is not empty.
     */
    fun pop(): Int {
        return elements[--size]
    }

    fun peekOrDefault(defaultValue: Int): Int {
        val top = size - 1
        return if (top >= 0) elements[top] else defaultValue
    }
}
