/*
 * Opens the uploading page by passing the context and navigation source to the delegate action.
 */
package unnamed

import android.content.Context

class OpenUploadingPageLauncher(
    val openUploadingPageDelegate: OpenTransPageAction = OpenTransPageAction()
) : UploadNavigationBridge {
    override fun open(context: Context, source: NavContext) {
        openUploadingPageDelegate.invoke(context, source)
    }
}
