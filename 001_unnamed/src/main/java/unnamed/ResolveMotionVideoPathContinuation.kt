/*
 * Resolves the playback video for a motion photo item, then posts the result to the layout, so
 * MotionVideoResolvedRunnable hands it to onResolved on the view's thread.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.preview.views.motionphoto.PreviewDragMotionPhotoLayout

/**
 * 解析动态照片的播放视频，并将结果投递到布局上继续处理
 */
class ResolveMotionVideoPathContinuation(
    val layout: PreviewDragMotionPhotoLayout,
    val item: PhotoItem,
    val onResolved: MotionVideoCallback,
) {

    suspend fun resolve() {
        val liviPath = MotionPhotoPlaybackResolver.resolvePhotoItemPlaybackVideo(layout.context, item)
        layout.post(MotionVideoResolvedRunnable(liviPath, layout, onResolved))
    }
}
