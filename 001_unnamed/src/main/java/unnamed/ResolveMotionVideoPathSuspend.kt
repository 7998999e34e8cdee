/*
 * Resolves the motion photo's playback video with the view's context. It then posts the result,
 * view and listener in a runnable to the view, which runs it on the UI thread.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView
import kotlinx.coroutines.CoroutineScope

class ResolveMotionVideoPathSuspend(
    private val view: SlideMotionPhotoView,
    private val photoItem: PhotoItem,
    private val listener: MotionPhotoListener
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = view.context
        val resolved = MotionPhotoPlaybackResolver.resolvePhotoItemPlaybackVideo(context, photoItem)
        view.post(MotionPhotoPostRunnable(resolved, view, listener))
    }
}
