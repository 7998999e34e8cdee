/*
 * Returns true when any category produced by singleton from the item's primary category is in the
 * tracker's filters.
 */
package unnamed

class HasActiveWorkPredicate(private val tracker: FilterSet) : Function1<Any?, Any?> {

    override fun invoke(value: Any?) = (value as ReleaseSpaceMediaItem).primaryCategory
        .singleton<ReleaseCategory>().any { category ->
            category in this.tracker.filters
        }
}
