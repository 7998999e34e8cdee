/*
 * Removes the photos with the given ids from a date album fragment while holding its mutex. The
 * current adapter items are filtered, and the result replaces the list for the active display mode
 * while the other two lists are filtered on their own. The result is then regrouped into per-day
 * sections with fresh dayIndex values and the gallery reloads. The empty view shows when no photos
 * are left.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.sync.withLock

suspend inline fun NormalAlbumDetailDateFragment.removePhoto(removePhotos: List<Long>) {
    // The mutex serializes removals so two calls cannot interleave their list replacements.
    mutex.withLock {
        // If the layout, adapter or items list is null the source list is empty, so filteredPhotos
        // is empty and the empty view is shown.
        val allMonthItems: List<PhotoItem> = (galleryLayout?.galleryAdapter?.items?.toMutableList()
            ?: (ArrayList<PhotoItem>()))
        // A set makes each membership check constant-time, and duplicate ids collapse.
        val removeSet = HashSet<Long?>(removePhotos)
        val filteredPhotos = DateAlbumDetailFragment.filterPhotos(this, allMonthItems, removeSet)
        // The list for displayMode is cleared and refilled in place, so any other holder of that
        // instance sees the change; the other two lists are reassigned to new filtered lists.
        when (displayMode) {
            PhotoGroupMode.Day -> {
                monthItems.clear()
                monthItems.addAll(filteredPhotos)
                dayItems = DateAlbumDetailFragment.filterPhotos(this, dayItems, removeSet)
                sectionItems = DateAlbumDetailFragment.filterPhotos(this, sectionItems, removeSet)
            }

            PhotoGroupMode.Month -> {
                dayItems.clear()
                dayItems.addAll(filteredPhotos)
                monthItems = DateAlbumDetailFragment.filterPhotos(this, monthItems, removeSet)
                sectionItems = DateAlbumDetailFragment.filterPhotos(this, sectionItems, removeSet)
            }

            PhotoGroupMode.Year -> {
                sectionItems.clear()
                sectionItems.addAll(filteredPhotos)
                monthItems = DateAlbumDetailFragment.filterPhotos(this, monthItems, removeSet)
                dayItems = DateAlbumDetailFragment.filterPhotos(this, dayItems, removeSet)
            }
        }
        sectionMap.clear()
        // Groups keep the order in which each dateGroupByDay first appears, and dayIndex restarts
        // at 0 in each group, so a day with three remaining photos gets 0, 1 and 2.
        sectionMap = filteredPhotos.groupBy { it.dateGroupByDay }.mapValuesTo(LinkedHashMap()) { entry ->
            entry.value.mapIndexed { index, photoItem ->
                photoItem.dayIndex = index
                photoItem
            }.toCollection(ArrayList())
        }

        galleryLayout?.loadData(displayMode, filteredPhotos, sectionMap)

        if (filteredPhotos.isEmpty()) {
            binding.flList.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
            binding.layoutSort.visibility = View.GONE
        } else {
            // Only removals of more than 200 ids trigger getSectionPhotoDetails after the reload,
            // for example 201 ids but not 200.
            if (removePhotos.size > 200) {
                galleryLayout?.getSectionPhotoDetails()
            }
        }
    }
}
