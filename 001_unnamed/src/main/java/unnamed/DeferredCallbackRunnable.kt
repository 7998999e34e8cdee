/*
 * Runs one of two deferred callbacks, picked by kind, casting target and payload to match: kind 0
 * hands the exception to the pending error handler, and any other kind loads the image path into
 * the motion photo page.
 */
package unnamed

import com.welririx.trimphotolib.databinding.FragmentPreviewMotionPhotoPageBinding
import java.io.Serializable

class DeferredCallbackRunnable(
    val target: Any,
    val payload: Serializable,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val pending = target as ErrorHandler.Pending
                val error = payload as Exception
                pending.handler.onError(error)
            }
            else -> {
                val fragment = target as MotionPhotoPreviewPageFragment
                val path = payload as String
                // Skips the load once the fragment's view is gone or no parent callback is set, so
                // a late run does not touch a dead binding.
                if (fragment.view == null) return
                val callback = fragment.parentCallback ?: return
                val binding = fragment.binding as FragmentPreviewMotionPhotoPageBinding
                callback.loadImage(binding.giView, path)
            }
        }
    }
}
