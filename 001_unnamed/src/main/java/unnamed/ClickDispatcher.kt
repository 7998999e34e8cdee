/*
 * Routes a click by kind: 0 calls onPreviewClick on the preview fragment's host, 1 invokes a
 * ViewClickAction, and other values forward to a wrapped listener.
 */
package unnamed

import android.view.View

class ClickDispatcher(
    private val target: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The cast fails when the context is null or is not a LocalPicturePreviewHost.
                val context = (target as PicturePreviewFragment).context
                (context as LocalPicturePreviewHost).onPreviewClick()
            }

            1 -> (target as ViewClickAction).invoke(view)
            else -> (target as View.OnClickListener).apply {
                onClick(view)
            }
        }
    }
}
