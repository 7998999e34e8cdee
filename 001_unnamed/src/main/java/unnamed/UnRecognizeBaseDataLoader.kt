/*
 * Copies the month, day and per-day section data from a Photos result into the activity's
 * collections while holding the helper's lock, then shows either the empty view or the content in
 * day grid mode.
 */
package unnamed

import android.util.Log
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

class UnRecognizeBaseDataLoader(
    private val activity: UnRecognizePicturesActivity, 
    private val photos: Photos
) {
    suspend fun load() {
        val helper = activity.helper
        val data = photos
        // Hold the activity's lock while the grouped data is replaced
        helper.lock()
        try {
            // A null group leaves the existing collection untouched instead of clearing it.
            data.months?.let {
                activity.monthPhotos.clear()
                activity.monthPhotos.addAll(it)
            }
            data.days?.let {
                activity.dayPhotos.clear()
                activity.dayPhotos.addAll(it)
            }
            data.dayPictures?.let {
                activity.sectionMap.clear()
                activity.sectionMap.putAll(it)
            }
            Log.i("selectFromPic", "monthGroup:${activity.monthPhotos.size}, dayGroup:${activity.dayPhotos.size}")
            // The empty view shows when either the month or the day group is empty, even if the
            // other has entries.
            if (activity.monthPhotos.isEmpty() || activity.dayPhotos.isEmpty()) {
                activity.showEmpty()
            } else {
                activity.showContent()
                activity.applyGridMode(
                    PhotoGroupMode.Day
                )
            }
        } finally {
            // Unlocking in finally keeps an exception while filling the collections from leaving
            // the lock held.
            helper.unlock(null)
        }
    }
}
