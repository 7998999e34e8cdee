package unnamed

import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.update

/* What the release-space category page asks of the page's view model. */

/** The ids picked one by one, under the name the category page uses. */
val FilterSet.selectedIds: MutableSet<String> get() = selectedItems

fun FilterSet.hasSelection(): Boolean = state.value.selection.items.any { it.isSelected }

fun FilterSet.clearSelection() {
    selectItems(state.value.selection.items.filter { it.isSelected }.map { it.id }.toSet(), false)
}

/** Selects every item of the page, or none when all already are. */
fun FilterSet.toggleSelectAll() {
    val selection = state.value.selection
    selectItems(selection.items.map { it.id }.toSet(), !selection.isAllSelected)
}

/**
 * Publishes the page's items again after [selectedIds] changed: an item is selected when it was
 * picked or its whole category is chosen (as [ReleaseSpaceViewModel.itemsFor] lists them).
 */
fun FilterSet.emitSelectionState() {
    state.update { state ->
        val selection = state.selection
        val chosen = selection.categoryId != null && selection.categoryId in selectedCategories
        val items = selection.items.map { it.withSelected(chosen || it.id in selectedItems) }
        val selected = items.filter { it.isSelected }
        state.copy(
            selection = selection.copy(
                items = items,
                selectedCount = selected.size,
                selectedSizeText = SizeFormatter.format(selected.sumOf { it.sizeBytes }, SizeFormatter.SizeUnit.GB),
                isAllSelected = items.isNotEmpty() && selected.size == items.size,
            ),
        )
    }
}

/** Asks the page to delete the selected items of the list; nothing selected asks nothing. */
fun FilterSet.enqueueSelectedItems() {
    val selected = state.value.selection.items.filter { it.isSelected }
    if (selected.isEmpty()) return
    val request = deleteRequestFactory(sourceKey, selected, DeleteRequestMapper.Action.DELETE)
    activeDeleteRequest = request
    deleteSource = null
    events().pendingDeleteRequest.value = request
}

/** Asks the page to preview the item [id]; the preview is active until the page closes it. */
fun FilterSet.openPreview(id: String) {
    state.update { it.copy(preview = it.preview.copy(isActive = true, currentId = id)) }
    events().openPreviewRequests.tryEmit(id)
}

/** While the fast scroller is driven, the shown page's thumbnail loads pause; they resume after. */
fun FilterSet.toggleScrollingOptimization(driving: Boolean) {
    val activity = ActivityTracker.instance.topActivity as? FragmentActivity ?: return
    if (activity.isDestroyed) return
    val requests = Glide.with(activity)
    if (driving) requests.pauseRequestsRecursive() else requests.resumeRequestsRecursive()
}
