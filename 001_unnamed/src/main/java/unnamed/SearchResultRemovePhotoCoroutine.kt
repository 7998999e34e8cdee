/*
 * Removes the given photos from the search result screen while holding the activity's
 * viewStateHelper lock, so it does not interleave with other code that holds that lock. It filters
 * the gallery's current items and updates the month and day lists for the active grid mode. It
 * then regroups what is left by day with fresh day indexes and reloads the gallery. Finally it
 * either shows the empty state or requests section details again.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import kotlinx.coroutines.sync.withLock

class SearchResultRemovePhotoCoroutine(
    private val activity: SearchResultActivity,
    private val photos: ArrayList<PhotoItem>
) {
    suspend fun removePhoto() {
        activity.viewStateHelper.withLock {
            // With no gallery or adapter this starts from an empty list, so the screen ends in the
            // empty state.
            val currentPhotos = activity.galleryLayout?.galleryAdapter
                ?.items
                ?.toMutableList() ?: arrayListOf()
            val targetPathSet = photos.toHashSet()
            val finalPhotos = SearchResultActivity.buildPhotoListExcluding(
                activity,
                currentPhotos,
                targetPathSet
            )
            // The active mode's list takes finalPhotos directly, and the other list is filtered on
            // its own; Year updates neither.
            when (activity.gridMode) {
                PhotoGroupMode.Year -> Unit
                PhotoGroupMode.Month -> {
                    activity.monthPhotos.clear()
                    activity.monthPhotos.addAll(finalPhotos)
                    activity.dayPhotos = SearchResultActivity.buildPhotoListExcluding(
                        activity,
                        activity.dayPhotos,
                        targetPathSet
                    )
                }

                PhotoGroupMode.Day -> {
                    activity.dayPhotos.clear()
                    activity.dayPhotos.addAll(finalPhotos)
                    activity.monthPhotos = SearchResultActivity.buildPhotoListExcluding(
                        activity,
                        activity.monthPhotos,
                        targetPathSet
                    )
                }
            }
            activity.dayPictures.clear()
            activity.dayPictures = finalPhotos
                .groupBy {
                    it.dateGroupByDay
                }
                .mapValues { entry ->
                    entry.value.mapIndexed { index, photoItem ->
                        photoItem.dayIndex = index
                        photoItem
                    }.toMutableList()
                }
                .toMutableMap()
            activity.galleryLayout?.loadData(
                activity.gridMode,
                finalPhotos,
                activity.dayPictures
            )
            if (finalPhotos.isEmpty()) { // 如果 没有图片
                activity.showEmpty()
                EventBus.emit(GlobalDataSync(actionType = SyncActionType.RefreshExplore))
            } else if (photos.size > 200) {
                // The 200 threshold checks how many photos were removed, not how many remain, and
                // this step is skipped when the list became empty.
                activity.galleryLayout?.getSectionPhotoDetails()

            }
        }
    }

}
