/*
 * Removes the given photo ids from the activity's shown gallery list under stateLock, which
 * serialises the update with other code holding that lock. It then updates the day and month
 * caches, rebuilds the per-day section map and reloads the gallery.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity
import kotlinx.coroutines.sync.withLock

internal suspend fun RecentAddPicturesActivity.removePhotoLocal2(excludeIds: List<Long>) {
    stateLock.withLock {
        // A missing layout or adapter gives an empty list, which leads to showEmpty below.
        val galleryData = galleryLayout?.galleryAdapter?.dataList?.toMutableList() ?: mutableListOf()
        // A HashSet gives constant-time membership tests; duplicate ids collapse into one.
        val excludeSet = excludeIds.toHashSet()
        val filteredGalleryData =
            RecentAddPicturesActivity.filterExcludedItems(this@removePhotoLocal2, galleryData, excludeSet)

        // The cache for the current mode is replaced by the filtered list, and the other cache is
        // filtered on its own. Year mode changes neither cache.
        when (viewMode) {
            PhotoGroupMode.Day -> {
                dayItems.apply {
                    clear()
                    addAll(filteredGalleryData)
                }
                monthItems = RecentAddPicturesActivity.filterExcludedItems(this@removePhotoLocal2, monthItems, excludeSet)
            }

            PhotoGroupMode.Month -> {
                monthItems.apply {
                    clear()
                    addAll(filteredGalleryData)
                }
                dayItems = RecentAddPicturesActivity.filterExcludedItems(this@removePhotoLocal2, dayItems, excludeSet)
            }

            PhotoGroupMode.Year -> {
                // Year 模式不修改缓存
            }
        }

        sectionSelection.clear()

        // Items are renumbered from 0 within each day by mutating the PhotoItem objects in place.
        // groupBy keeps the order in which days first appear.
        val groupedByDay =
            filteredGalleryData
                .groupBy { it.dateGroupByDay }
                .mapValues { entry ->
                    entry.value.mapIndexed { i, item: PhotoItem ->
                        item.apply { setDayIndex(i) }
                    }.toMutableList()
                }

        sectionSelection = LinkedHashMap(groupedByDay)

        galleryLayout?.loadData(viewMode, filteredGalleryData, sectionSelection)

        if (filteredGalleryData.isEmpty()) {
            showEmpty()
        } else {
            if (excludeIds.size > 200) {
                galleryLayout?.getSectionPhotoDetails()
            }
        }
    }
}
