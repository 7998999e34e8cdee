/*
 * Helpers over slices of an object array: one prints a range as a bracketed, comma-separated list,
 * and the other nulls out a range.
 */
package unnamed

object CollectionArrayUtils {
    @JvmField
    var instance: PigeonApi? = null

    @JvmStatic
    internal fun joinWithSelfMarker(
        array: Array<Any?>,
        offset: Int,
        length: Int,
        collection: MutableListBase<*>
    ): String {
        val sb = StringBuilder(length * 3 + 2)
        sb.append("[")
        for (i in 0 until length) {
            if (i > 0) sb.append(", ")
            val element = array[offset + i]
            // The identity check prints a marker, so a collection that contains itself does not
            // recurse forever.
            if (element === collection) {
                sb.append("(this Collection)")
            } else {
                sb.append(element)
            }
        }
        sb.append("]")
        return sb.toString()
    }

    @JvmStatic
    fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
        // fromIndex is inclusive and toIndex exclusive; equal indices change nothing.
        for (i in fromIndex until toIndex) {
            array[i] = null
        }
    }
}
