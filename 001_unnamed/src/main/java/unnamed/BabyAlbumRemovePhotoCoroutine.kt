/*
 * Removes a batch of photo ids from the album detail screen and rebuilds the fragment's state
 * while holding the fragment's `selectHelper` mutex. It takes the gallery adapter's current items
 * and filters them through `buildUnselectedList` against the removed ids. The result is written
 * back into `dayPhotos` or `monthPhotos` depending on the view mode, regrouped into
 * `expandedSections` and reloaded into the gallery layout. When nothing remains, the list
 * container is replaced by the empty view.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentBabyAlbumDetailBinding
import kotlinx.coroutines.sync.withLock

class BabyAlbumRemovePhotoCoroutine(
    val fragment: BabyAlbumDetailFragment,
    val ids: List<Long>
) {

    suspend operator fun invoke() {
        val owner = fragment
        // Every read and write of `dayPhotos`, `monthPhotos` and `expandedSections` below happens
        // inside this lock, so it is serialized with any other code that locks `selectHelper`.
        owner.selectHelper.withLock {
            val removedIds = ids
            val galleryLayout = owner.galleryLayout
            // A missing layout, adapter or item list gives an empty list, so `remaining` is empty
            // and the screen falls through to the empty view.
            val items =
                galleryLayout
                    ?.galleryAdapter
                    ?.items
                    ?.toMutableList()
                    ?: ArrayList()
            // A hash set gives constant-time membership checks while filtering, and duplicate ids
            // collapse into one entry.
            val removedSet = removedIds.toHashSet()

            val remaining = BabyAlbumDetailFragment.buildUnselectedList(owner, items, removedSet)
            // In Day mode dayPhotos takes the filtered adapter items and monthPhotos is filtered
            // separately. Month mode mirrors this, and Year mode changes neither list.
            when (owner.viewMode) {
                PhotoGroupMode.Day -> {
                    owner.dayPhotos.clear()
                    owner.dayPhotos.addAll(remaining)
                    owner.monthPhotos =
                        BabyAlbumDetailFragment.buildUnselectedList(owner, owner.monthPhotos, removedSet)
                }
                PhotoGroupMode.Month -> {
                    owner.monthPhotos.clear()
                    owner.monthPhotos.addAll(remaining)
                    owner.dayPhotos =
                        BabyAlbumDetailFragment.buildUnselectedList(owner, owner.dayPhotos, removedSet)
                }
                PhotoGroupMode.Year -> {}
            }
            // The old map is emptied and then replaced by a new map keyed by `dateGroupByDay`; for
            // example, remaining photos from two days produce two keys.
            owner.expandedSections.clear()
            owner.expandedSections =
                remaining
                    .groupBy { it.dateGroupByDay }
                    .mapValues { it.value.toMutableList() }
                    .toMutableMap()
            val refreshedLayout = owner.galleryLayout
            refreshedLayout?.loadData(owner.viewMode, remaining, owner.expandedSections)
            // Returning here also skips the large-batch section refresh below.
            if (remaining.isEmpty()) {
                (owner.binding as FragmentBabyAlbumDetailBinding).flList.visibility =
                    View.GONE
                (owner.binding as FragmentBabyAlbumDetailBinding).llEmpty
                    .visibility = View.VISIBLE
                return
            }
            // Only batches of more than 200 ids reach this call; 201 ids do, and 200 do not.
            if (removedIds.size > 200) {
                val sectionLayout = owner.galleryLayout
                sectionLayout?.getSectionPhotoDetails()
            }
        }
    }
}
