/*
 * Collects album-shared events into ShareAlbumCollector only while the activity's lifecycle is at
 * least STARTED.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

suspend fun UnRecognizePicturesActivity.observePhotoOperations() {
    ShareEvents.albumShared
        .flowWithLifecycle(lifecycle)
        .collect(ShareAlbumCollector(this))
}
