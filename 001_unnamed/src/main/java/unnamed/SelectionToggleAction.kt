/*
 * Toggles one media item's id in the selection, then has the view model publish it.
 */
package unnamed

/**
 * ### 选区 — 切换单个媒体项
 */
class SelectionToggleAction(
    val owner: ReleaseSpaceSelectionFragment,
) : (GalleryItem.Media) -> Unit {

    override fun invoke(media: GalleryItem.Media) {
        val vm = owner.viewModel
        val itemId = media.item.id
        vm.run {
            // add returns false when present, so it is removed instead.
            if (!selectedIds.add(itemId)) {
                selectedIds.remove(itemId)
            }
        }
        vm.emitSelectionState()
    }
}
