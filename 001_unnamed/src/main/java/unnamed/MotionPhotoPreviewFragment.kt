/*
 * Preview page for a motion photo that builds a draggable motion-photo layout. It ties playback to
 * the page lifecycle: playback pauses on visibility changes or when the page is hidden, and is
 * released before the base class releases media or resources.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout

class MotionPhotoPreviewFragment(
    item: PhotoItem,
    position: Int,
    previewConfig: PreviewConfig,
    previewListener: PreviewListener,
    previewModel: PreViewContainerModel,
    fromWhere: PreviewType
) : PreviewMediaBasePage(item, position, previewConfig, previewListener, previewModel, fromWhere) {

    override fun releaseMedia() {
        // Playback is released before the base class cleans up, while previewView is still
        // reachable.
        previewView?.getMotionPhotoPlaybackView()?.releasePlayback()
        super.releaseMedia()
    }

    override fun onVisibleChanged() {
        // Pauses on every visibility change, including when the page becomes visible; nothing here
        // resumes playback.
        previewView?.getMotionPhotoPlaybackView()?.pausePlayback()
    }

    override fun onPageHidden() {
        previewView?.getMotionPhotoPlaybackView()?.pausePlayback()
    }

    override fun releaseResources() {
        previewView?.getMotionPhotoPlaybackView()?.releasePlayback()
        super.releaseResources()
    }

    override fun createPreviewView(): PreviewPageView {
        return PreviewDragMotionPhotoLayout(requireContext(), previewDialog, fromWhere)
    }
}
