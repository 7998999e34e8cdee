/*
 * Builds a selection summary for one category and stores it in the shared uiState flow through a
 * compare-and-set retry loop, then signals the receiver's event hub. The item list is read once,
 * while each loop pass starts from the flow's latest value, so a concurrent change to other state
 * fields is kept rather than overwritten.
 */
package unnamed

/**
 * Makes [ReleaseCategory] the active one and publishes its items together with
 * the selected count, the selected size and whether all items are selected.
 */
class CategorySelectionUpdater(private val receiver: FilterSet) : (ReleaseCategory) -> Unit {
    override fun invoke(category: ReleaseCategory) {
        val items = receiver.itemsFor(category)
        val stateFlow = receiver.uiState
        // If another writer changes the flow between the read and compareAndSet, the set fails and
        // the state is rebuilt from the fresh value.
        while (true) {
            val oldState = stateFlow.value
            val current = oldState
            val titleRes = receiver.categoryTitles.getValue(category)
            val selectedItems = items.filter { it.isSelected }
            val count = selectedItems.size
            val sizeBytes = selectedItems.sumOf<ReleaseSpaceSelectionItemUiState> { it.sizeBytes }
            val sizeValue = SizeFormatter.format(sizeBytes, SizeFormatter.SizeUnit.GB)
            // all() is true on an empty list, so an empty category reports all selected with a
            // count of zero.
            val allSelected = items.all { it.isSelected }
            val newState = current.copy(
                selection = ReleaseSpaceSelectionUiState(
                    isVisible = true,
                    categoryId = category,
                    titleRes = titleRes,
                    items = items,
                    selectedCount = count,
                    selectedSizeText = sizeValue,
                    isAllSelected = allSelected,
                )
            )
            if (stateFlow.compareAndSet(oldState, newState)) {
                break
            }
        }
        // The event fires only after the new state is stored.
        receiver.eventHub().updates.tryEmit(Unit)
    }
}
