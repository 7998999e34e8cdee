/*
 * Returns the next delimiter's index at or after startIndex with length 1, or null when none
 * remains.
 */
package unnamed

class DelimitedIndexFinder(val delimiters: CharArray) : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(input: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val i = input.indexOfAny(delimiters, startIndex, ignoreCase = false)
        return if (i < 0) null else i to 1
    }
}
