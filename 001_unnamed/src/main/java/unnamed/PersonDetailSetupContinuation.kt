/*
 * Under the activity's removeMutex, copies the year, month, day and day-picture groupings into the
 * activity's collections. It then shows content and reapplies the display mode only when all three
 * lists are non-empty, and finishes the refresh indicator either way.
 */
package unnamed

import android.util.Log
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

suspend fun setupPersonDetail(hostActivity: PersonDetailActivity, initialPhotos: Photos) {
    val mutex = hostActivity.removeMutex
    mutex.lock()
    try {
        val photos = initialPhotos
        with(hostActivity) {
            // A null grouping leaves the activity's current list untouched, so a partial result
            // keeps older data.
            photos.years?.let {
                allPhotos.clear()
                allPhotos.addAll(it)
            }
            photos.months?.let {
                monthPhotos.clear()
                monthPhotos.addAll(it)
            }
            photos.days?.let {
                dayPhotos.clear()
                dayPhotos.addAll(it)
            }
            photos.dayPictures?.let {
                groupedPhotos.clear()
                groupedPhotos.putAll(it.mapValues { e -> e.value.toMutableList() })
            }

            Log.i(tag, "yearGroup:${allPhotos.size}, monthGroup:${monthPhotos.size}, dayGroup:${dayPhotos.size}")

            // If any grouping is empty, content is not shown, but layoutRefresh.finishRefresh() is still
            // called.
            if (allPhotos.isEmpty() || monthPhotos.isEmpty() || dayPhotos.isEmpty()) {
                binding.layoutRefresh.finishRefresh()
                return
            }

            binding.multiplyView.showContent()
            switchDisplayMode(displayMode)
            binding.layoutRefresh.finishRefresh()
        }
    } finally {
        // Unlocking in finally releases the mutex on the early return and on any thrown exception.
        mutex.unlock(null)
    }
}
