/*
 * Removes the given photo ids from an activity's gallery while holding its helper's lock, then
 * rebuilds the day sections and reloads the gallery. The adapter's current items, after filtering,
 * replace the list for the active grid mode, and the other mode's list is filtered separately. The
 * sections group the remaining items by day and give each item an index within its day.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import java.util.ArrayList
import java.util.LinkedHashMap

class RemovePhotoCoroutine(private val hostActivity: UnRecognizePicturesActivity, private val photoIds: List<Long>) {

    suspend fun run() {
        val self = hostActivity
        val helper = self.helper

        // The lock is released in the finally block, so every exit unlocks, including the early
        // return for an empty gallery.
        helper.lock()
        try {
            val galleryLayout = self.galleryLayout
            val existingItems = galleryLayout?.galleryAdapter?.items?.toMutableList() ?: ArrayList<PhotoItem>()
            val removeSet = photoIds.toHashSet()
            val remaining = self.excludeItems(existingItems, removeSet)
            val mode = self.gridMode
            // Year mode updates neither the day list nor the month list; only the sections and the
            // gallery below change.
            when (mode) {
                PhotoGroupMode.Day -> {
                            self.dayPhotos.clear()
                            self.dayPhotos.addAll(remaining)
                            self.monthPhotos = self.excludeItems(self.monthPhotos, removeSet)
                        }
                PhotoGroupMode.Month -> {
                            self.monthPhotos.clear()
                            self.monthPhotos.addAll(remaining)
                            self.dayPhotos = self.excludeItems(self.dayPhotos, removeSet)
                        }
                PhotoGroupMode.Year -> {
                }
                }

            self.sectionMap.clear()
            val grouped = LinkedHashMap<String, ArrayList<PhotoItem>>()
            // LinkedHashMap keeps the days in the order in which each day's first item appears in
            // remaining.
            remaining.forEach { item ->
                val key = item.dateGroupByDay
                val bucket = grouped.getOrPut(key) { ArrayList() }
                bucket.add(item)
            }

            val computed = LinkedHashMap<String, List<PhotoItem>>()
            grouped.entries.forEach { entry ->
                val indexed = ArrayList<PhotoItem>(entry.value.size)
                entry.value.forEachIndexed { idx, item ->
                    item.dayIndex = idx
                    indexed.add(item)
                }
                computed[entry.key] = indexed.toMutableList()
            }

            val sorted = LinkedHashMap(computed)
            self.sectionMap = sorted
            val currentGallery = self.galleryLayout
            if (currentGallery != null) {
                currentGallery.loadData(self.gridMode, remaining, sorted)
            }
            if (remaining.isEmpty()) {
                self.showEmpty()
                return
            }
            // Section details are fetched only when more than 200 ids were passed in, counted
            // before any of them are matched.
            if (photoIds.size > 200) {
                self.galleryLayout?.getSectionPhotoDetails()
            }
            } finally {
                helper.unlock(null)
            }
        }
}
