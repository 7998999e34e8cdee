/*
 * Awaits the motion-photo resolve result, then, if the controller's view is non-null, posts a
 * runnable to it that starts playback at the stored position with the resolved detail.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

class MotionPlaybackStartContinuation(
    private val deferred: DeferredResult<MotionPhotoResolveResult>,
    private val fragment: PlaybackController,
    private val position: Long,
    private val pictureInfo: PictureInfo
) : PlaybackContinuation {
    override suspend fun run() {
        val detail = deferred.await()
        val view = fragment.getView() ?: return
        view.post(MotionPlaybackRunnable(fragment, position, detail, pictureInfo))
    }
}
