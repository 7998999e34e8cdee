/*
 * Gallery rows are either date headers or media items. Each builds its stable id by hashing a
 * prefixed key, so a header and a media item with the same key string hash different inputs.
 */
package unnamed

sealed class GalleryItem {
    abstract val stableId: Long

    data class DateHeader(
        val groupKey: String,
        val label: String,
        val itemIds: List<String>,
        val selectedCount: Int,
        val totalCount: Int,
        val timeMillis: Long,
        val yearLabel: String,
    ) : GalleryItem() {
        override val stableId: Long = "header:$groupKey".hashCode().toLong()
    }

    data class Media(
        val item: ReleaseSpaceItemState,
        val groupKey: String,
    ) : GalleryItem() {
        override val stableId: Long = "media:${item.id}".hashCode().toLong()
    }
}
