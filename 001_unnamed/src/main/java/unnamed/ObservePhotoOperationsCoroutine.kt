/*
 * Suspends while the download-finished flow is collected, handing each value to a collector bound
 * to this activity.
 */
package unnamed

import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

suspend fun UnRecognizePicturesActivity.ObservePhotoOperationsCoroutine() {
        CacheMaps.downloadFinishedFlow.collect(DownloadStateCollector(this@ObservePhotoOperationsCoroutine))
    }
