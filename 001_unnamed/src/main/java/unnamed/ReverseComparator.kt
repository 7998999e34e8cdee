package unnamed

/**
 * Orders comparables descending; reversed() returns NaturalComparator instead of wrapping this
 * one.
 */
object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalComparator
}
