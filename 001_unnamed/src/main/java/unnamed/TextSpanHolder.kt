/*
 * Holds text and a shared two-slot range array for subclasses that locate ranges.
 */
package unnamed

abstract class TextSpanHolder {
    val bounds = IntArray(2)
    lateinit var text: String

    /**
     * Overwrites and returns the reused bounds array; (3,3) or (-1,5) give null.
     */
    fun setBounds(start: Int, end: Int): IntArray? {
        if (start < 0 || end < 0) {
            return null
        }
        if (start != end) {
            bounds[0] = start
            bounds[1] = end
            return bounds
        }
        return null
    }

    abstract fun getRangeAt(start: Int): IntArray?

    abstract fun getRangeFor(start: Int): IntArray?
}
