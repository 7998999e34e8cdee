/*
 * Removes the given photo ids from the fragment's day, month and year lists and rebuilds the
 * per-day map. It then reloads the gallery, all while holding photoListMutex. The filtered adapter
 * items become the list for the current group mode, and the other two lists are filtered on their
 * own.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

private suspend fun PhotosFragment.removePhotoCoroutine(ids: List<Long>) {
    // The lock keeps concurrent removals from interleaving their list and map rewrites.
    photoListMutex.withLock {
        val currentList = galleryLayout?.galleryAdapter?.items?.toMutableList() ?: arrayListOf()
        // A hash set gives constant-time id checks while filtering each list.
        val deletedIdsSet = ids.toHashSet()
        val filterList = currentList.filterPhotos(deletedIdsSet)
        // The list for the active mode is cleared and refilled in place, while the other two are
        // reassigned to new filtered lists.
        when (groupMode) {
            PhotoGroupMode.Day -> {
                dayItems.clear()
                dayItems.addAll(filterList)
                monthItems = monthItems.filterPhotos(deletedIdsSet)
                yearItems = yearItems.filterPhotos(deletedIdsSet)
            }

            PhotoGroupMode.Month -> {
                monthItems.clear()
                monthItems.addAll(filterList)
                dayItems = dayItems.filterPhotos(deletedIdsSet)
                yearItems = yearItems.filterPhotos(deletedIdsSet)
            }

            PhotoGroupMode.Year -> {
                yearItems.clear()
                yearItems.addAll(filterList)
                dayItems = dayItems.filterPhotos(deletedIdsSet)
                monthItems = monthItems.filterPhotos(deletedIdsSet)
            }
        }

        dayPicturesMap.clear()
        // Groups the remaining photos by day, and dayIndex is each photo's zero-based position in
        // its day. For example, three photos on one day get 0, 1 and 2.
        dayPicturesMap = filterList.groupBy { it.dateGroupByDay }
            .mapValues {
                it.value.mapIndexed { index, item ->
                    item.dayIndex = index
                    item
                }.toMutableList()
            }
            .toMutableMap()

        galleryLayout?.loadData(
            photoGroupMode = groupMode,
            itemPhoto = filterList,
            dayPicturesMap = dayPicturesMap
        )

        // An empty result shows the empty state.
        if (filterList.isEmpty()) {
            showEmpty()
        } else {
            // Section details are fetched again only when more than 200 ids were removed.
            if (ids.size > 200) {
                galleryLayout?.getSectionPhotoDetails()
            }
        }
    }
}
