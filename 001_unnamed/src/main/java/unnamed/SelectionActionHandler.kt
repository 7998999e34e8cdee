/*
 * Collects the selected ids, a sub-item count per id and the flattened media items, then returns
 * handleAction's result for the action.
 */
package unnamed

/**
 * 批量操作处理器
 * 处理批量操作请求
 */
class SelectionActionHandler : (
    GalleryRequestHolder,
    List<ReleaseSpaceItemState>,
    GalleryRequestHolder.Action
) -> Any? {
    override fun invoke(
        coordinator: GalleryRequestHolder,
        selectedItems: List<ReleaseSpaceItemState>,
        action: GalleryRequestHolder.Action
    ): Any? {
        val ids = selectedItems.map { it.id }
        val subItemCountMap = selectedItems.associate { item ->
            val model = ReleaseSpaceItemMapper.mediaItems(item)
            // Each count is at least 1, so a model reporting zero items still counts as one; for
            // duplicate ids the last item's count wins.
            item.id to model.itemCount().coerceAtLeast(1)
        }
        return coordinator.handleAction(
            items = selectedItems.flatMap { ReleaseSpaceItemMapper.mediaItems(it) },
            ids,
            subItemCountMap,
            action
        )
    }

}
