package unnamed

/**
 * Characters from [start] up to [last], one step at a time.
 */
open class rA(val start: Char, endInclusive: Char) : Iterable<Char> {
    /**
     * With step 1 this is endInclusive itself, for example 'a' to 'e' gives last 'e'.
     */
    val last: Char = progressionLastElement(start.code, endInclusive.code, 1).toChar()

    val step: Int = 1

    final override fun iterator(): Iterator<Char> = CharStepIterator(start, last, step)
}
