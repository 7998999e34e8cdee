/*
 * Predicate that keeps release-space entries whose category equals the target category.
 */
package unnamed

class ContainsFilter(val target: ReleaseSpaceCategory) : (ReleaseSpaceEntry) -> Boolean {
    override fun invoke(p1: ReleaseSpaceEntry): Boolean {
        val set = setOf(p1.category)
        return set.contains(target)
    }
}
