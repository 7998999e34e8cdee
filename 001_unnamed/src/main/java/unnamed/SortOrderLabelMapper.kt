/*
 * Builds a sort label from the field, a space, then asc or desc.
 */
package unnamed

class SortOrderLabelMapper : (SortOption) -> String {
    override fun invoke(option: SortOption): String {
        val direction = if (option.isAscending) "asc" else "desc"
        return StringJoiner.join(option.field, " ", direction)
    }
}
