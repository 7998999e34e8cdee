package unnamed

import android.content.Context

/** Opens the uploading (transfer) page. */
interface UploadNavigationBridge {
    fun open(context: Context, source: NavContext)
}

/** The bridge used when the app's entry supplies none: the Flutter transfer page. */
object EmptyState : UploadNavigationBridge by OpenUploadingPageLauncher()
