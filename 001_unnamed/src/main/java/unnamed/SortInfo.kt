/*
 * Groups the key names for sort type and sort mode with a default value for each.
 */
package unnamed

data class SortInfo(
    val sortTypeKey: String,
    val sortModeKey: String,
    val defaultSortType: String,
    val defaultSortMode: String
)
