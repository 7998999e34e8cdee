/*
 * Checks for a hyphen at an index, otherwise throwing IllegalArgumentException naming the
 * position.
 */
package unnamed

open class HyphenParser : PairTableEncoder() {
    companion object {
        fun checkHyphen(pos: Int, q: String) {
            if (q[pos] != '-') throw IllegalArgumentException("Expected '-' (hyphen) at index $pos, but was '${q[pos]}'")
        }
    }
}
