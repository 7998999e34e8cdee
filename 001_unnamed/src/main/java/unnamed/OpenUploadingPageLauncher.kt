package unnamed

import android.content.Context

class OpenUploadingPageLauncher(
    val openUploadingPageDelegate: OpenTransPageAction = OpenTransPageAction()
) {
    /**
     * The delegate can be replaced through the constructor.
     */
    fun open(context: Context, source: NavContext) {
        openUploadingPageDelegate.invoke(context, source)
    }
}
