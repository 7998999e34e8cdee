/*
 * Collects long values into a growable array and returns a copy trimmed to the first size entries.
 */
package unnamed

/**
 * Long 数组构建器
 */
class LongArrayBuilder : ArrayBuilderHelper<LongArray>() {
    lateinit var values: LongArray
    @JvmField
    var size: Int = 0

    /**
     * Growth doubles the array unless the index is larger: with 4 slots, index 5 gives 8 and index
     * 10 gives 10.
     */
    override fun ensureCapacity(index: Int) {
        if (values.size < index) {
            var newSize = values.size * 2

            if (index >= newSize) {
                newSize = index
            }

            values = values.copyOf(newSize)
        }
    }

    /**
     * 返回当前已写入的元素数量。
     */
    override fun position() = size

    override fun apply() = values.copyOf(size)
}
