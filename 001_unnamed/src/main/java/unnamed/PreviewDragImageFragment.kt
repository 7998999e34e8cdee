/*
 * A preview page that shows a photo in a draggable image layout. It passes the preview config and
 * source type held by the base page to that view.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout

/**  拖拽预览图片 */
@SuppressLint("ValidFragment")
internal class PreviewDragImageFragment(
    photoItem: PhotoItem,
    position: Int,
    config: PreviewConfig,
    previewListener: PreviewListener,
    viewModel: PreViewContainerModel,
    fromWhere: PreviewType
) : PreviewMediaBasePage(photoItem, position, config, previewListener, viewModel, fromWhere) {

    override fun createPreviewView(): PreviewPageView {
        // requireContext throws if the fragment is not attached, so this method must only be
        // called while the fragment is attached.
        val context: Context = requireContext()
        val previewDialog: PreviewConfig = previewDialog
        val fromWhere: PreviewType = fromWhere
        return PreviewDragImageLayout(context, previewDialog, fromWhere)
    }
}
