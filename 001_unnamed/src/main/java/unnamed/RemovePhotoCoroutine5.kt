package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

suspend fun RemovePhotoCoroutine5(hostActivity: PhotoMapListActivity, ids: List<Long>) {
    val mutex = hostActivity.mutex
    // Calls sharing this mutex run one at a time. The finally unlocks it even on early return or
    // exception.
    mutex.lock()
    try {
        val layout = hostActivity.galleryLayout
        val adapter = layout?.galleryAdapter
        val itemsList = adapter?.items
        // Filtering works on a copy, so the adapter's list is untouched until loadData.
        val currentItems = if (itemsList == null) {
                ArrayList<PhotoItem>()
            } else {
                itemsList.toMutableList()
            }
        val idSet = ids.toHashSet()
        val filteredList = PhotoMapListActivity.removeByIds(hostActivity, currentItems, idSet)

        // The current grouping's list takes the filtered items, and the other list is filtered on
        // its own. Year changes neither.
        when(hostActivity.groupType) {
            DateGroupType.Day -> {
                hostActivity.dayPhotos.clear()
                hostActivity.dayPhotos.addAll(filteredList)
                hostActivity.monthPhotos = PhotoMapListActivity.removeByIds(hostActivity, hostActivity.monthPhotos, idSet)
            }
            DateGroupType.Month -> {
                hostActivity.monthPhotos.clear()
                hostActivity.monthPhotos.addAll(filteredList)
                hostActivity.dayPhotos = PhotoMapListActivity.removeByIds(hostActivity, hostActivity.dayPhotos, idSet)
            }
            DateGroupType.Year -> {
            }
        }
        hostActivity.dayGroups.clear()
        // Group the remaining photos by day and number them within each day
        val groupedByDay = filteredList.groupBy { it.dateGroupByDay }
        val result = LinkedHashMap<String?, List<PhotoItem>?>()
        for (entry in groupedByDay.entries) {
            // The index restarts at 0 for each day. groupBy keeps first-seen order, so days follow
            // list order.
            val items = entry.value.mapIndexed { index, pair ->
                pair.dayIndex = index
                pair
            }

            result.put(entry.key, items.toMutableList())
        }

        hostActivity.dayGroups = LinkedHashMap(result)
        hostActivity.galleryLayout?.loadData(
            hostActivity.groupType,
            filteredList,
            hostActivity.dayGroups
        )
        // An empty result shows the empty state and skips the section-detail reload.
        if (filteredList.isEmpty()) {
            hostActivity.showEmpty()
            return
        }

        // Only removals of more than 200 ids reload section details.
        if (ids.size > 200) {
            hostActivity.galleryLayout?.getSectionPhotoDetails()
        }


    } finally {
        mutex.unlock(null)
    }
}
