/*
 * Holds the item ids, group keys and updated item states produced by one range selection.
 */
package unnamed

data class RangeSelectionResult(
    val changedItemIds: List<String>,
    val changedGroupKeys: Set<String>,
    val updatedItems: List<ReleaseSpaceItemState>
)
