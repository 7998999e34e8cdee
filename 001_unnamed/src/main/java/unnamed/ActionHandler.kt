/*
 * Callback that branches on kind. Kind 0 treats target as an album detail fragment; when the
 * Boolean argument is true, it opens the local photo picker for that album through the fragment's
 * launcher. Any other kind treats target as an app name, releases the cache, finishes non-main
 * activities and builds a back-to-home payload. That payload goes through PlatformEventHandler's
 * activity coroutine when a tracked PhotoActivity is still alive, and onto the global event bus
 * otherwise.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ActionHandler(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(financingData: Any?) {
        if (kind == 0) {
            // The cast throws if the argument is not a Boolean, and false does nothing.
            if (financingData as Boolean) {
                val fragment = target as BaseAlbumDetailFragment<*, *>
                val launcher = fragment.pickLauncher
                val intent = Intent(
                    fragment.requireContext(),
                    SelectLocalPhotoActivity::class.java
                )
                // When album is null, both the id and name extras are put as null.
                intent.putExtra(
                    "album_id",
                    (fragment.viewModel as AlbumDetailViewModel).album?.albumId
                )
                intent.putExtra(
                    "album_name",
                    (fragment.viewModel as AlbumDetailViewModel).album?.albumName
                )
                launcher.launch(intent)
            }
        } else {
            val result = financingData as Boolean
            val appName = target as String
            CacheManager.release()
            ActivityTracker.getInstance().finishNonMainActivities()
            val backToHomeData = LinkedHashMap<String, Any?>()
            backToHomeData.put("app_name", appName)
            backToHomeData.put("to_app_center", result)
            // Refs are weak, so get() returns null for collected activities and those never match
            // the PhotoActivity check.
            val it1: Iterator<WeakReference<Activity>> =
                ActivityTracker.getInstance().activityRefs.iterator()
            while (it1.hasNext()) {
                val activityRef = it1.next()
                if (activityRef.get() is PhotoActivity) {
                    val activity = PlatformEventHandler.activity
                    activity?.lifecycleScope?.launch { BackToHomeEventCoroutine(backToHomeData).invoke() }
                    // Returning here skips the global bus post below, so only one of the two
                    // routes fires per call.
                    return
                }
            }
            val event = GlobalEvent("back_to_home", backToHomeData.toMap())
            GlobalEventBus.getInstance().onGlobalEvent(event)
        }
    }

}
