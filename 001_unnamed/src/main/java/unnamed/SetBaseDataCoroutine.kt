/*
 * Loads grouped photo data into the activity while holding stateLock. Each non-null list or map
 * from photos replaces the matching activity collection, and a null one leaves the old contents.
 * The content view with day mode, or the empty view, is then shown.
 */
package unnamed

import android.util.Log
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity
import kotlinx.coroutines.sync.withLock

suspend fun RecentAddPicturesActivity.setBaseDataCoroutine(photos: Photos) {
    // withLock suspends until the mutex is free, so overlapping loads run one after another.
    stateLock.withLock {
        photos.months?.let {
            monthItems.clear()
            monthItems.addAll(it)
        }
        photos.days?.let {
            dayItems.clear()
            dayItems.addAll(it)
        }
        photos.dayPictures?.let {
            sectionSelection.clear()
            sectionSelection.putAll(it)
        }
        Log.i("selectFromPic", "monthGroup:${monthItems.size}, dayGroup:${dayItems.size}")
        // Months and days must both be non-empty. For example, months present but days empty shows
        // the empty view.
        if (monthItems.isNotEmpty() && dayItems.isNotEmpty()) {
            showContent()
            RecentAddPicturesActivity.applyViewMode(this, PhotoGroupMode.Day)
        } else {
            showEmpty()
        }
    }
}
