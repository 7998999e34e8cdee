/*
 * Removes the given photo ids from the map photo list while holding the activity's lock. It
 * filters a copy of the adapter's items and stores the result in the list for the current grouping
 * mode. It filters the other list as well, rebuilds the per-day map with day indexes and reloads
 * the gallery. The lock is released in finally, even on the early return for an empty result.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

suspend fun MapListRemovePhotoCoroutine(hostActivity: PhotoMapListActivity, ids: List<Long?>) {
    val mutex = hostActivity.mapPhotoRepository
    // Held for the whole update so other code locking the same mutex never sees the group lists or
    // day map half rebuilt.
    mutex.lock()
    try {
        val layout = hostActivity.galleryLayout
        val adapter = layout?.galleryAdapter
        val itemsList = adapter?.items
        val currentItems = if (itemsList == null) {
                ArrayList<PhotoItem>()
            } else {
                itemsList.toMutableList()
            }
        // Hashing makes each membership check constant time. Duplicate ids collapse here, though
        // the size check below still counts them.
        val idSet = HashSet<Long?>(ids)
        val filteredList = PhotoMapListActivity.filterSelectedItems(hostActivity, currentItems, idSet)

        when(hostActivity.groupMode) {
            PhotoGroupMode.Day -> {
                hostActivity.dayGroups.clear()
                hostActivity.dayGroups.addAll(filteredList)
                PhotoMapListActivity.filterSelectedItems(hostActivity, hostActivity.monthGroups, idSet).let { hostActivity.monthGroups.clear(); hostActivity.monthGroups.addAll(it) }
            }
            PhotoGroupMode.Month -> {
                hostActivity.monthGroups.clear()
                hostActivity.monthGroups.addAll(filteredList)
                PhotoMapListActivity.filterSelectedItems(hostActivity, hostActivity.dayGroups, idSet).let { hostActivity.dayGroups.clear(); hostActivity.dayGroups.addAll(it) }
            }
            // Year mode leaves both the day and month lists as they were.
            PhotoGroupMode.Year -> {
            }
        }
        hostActivity.dayPictures.clear()
        // Group the remaining photos by day and number them within each day
        val groupedByDay = filteredList.groupBy { it.dateGroupByDay }
        val result = LinkedHashMap<String, List<PhotoItem>>()
        for (entry in groupedByDay.entries) {
            // mapIndexed sets dayIndex on the existing items in place. For example, day A [p1, p2]
            // and day B [p3] give indexes 0, 1 and 0.
            val items = entry.value.mapIndexed { index, pair ->
                pair.dayIndex = index
                pair
            }

            result.put(entry.key, items.toMutableList())
        }

        hostActivity.dayPictures.putAll(result)
        hostActivity.galleryLayout?.loadData(
            hostActivity.groupMode,
            filteredList,
            hostActivity.dayPictures
        )
        if (filteredList.isEmpty()) {
            hostActivity.showEmpty()
            return
        }

        if (ids.size > 200) {
            hostActivity.galleryLayout?.getSectionPhotoDetails()
        }


    } finally {
        mutex.unlock(null)
    }
}
