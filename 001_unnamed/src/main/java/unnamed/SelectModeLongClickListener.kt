/*
 * Long-press listener for the similar-photo grid that enters select mode if needed, toggles the
 * pressed photo and starts drag selection from it; it also scores a codec against target read as a
 * media Format.
 */
package unnamed

import android.view.View

class SelectModeLongClickListener(
    private val target: Any
) : BaseListAdapter.ItemClickListener {
    /**
     * Returns 1 only when the codec's MIME type matches the format's sample or alternative MIME
     * type and the codec supports the format functionally and with seamless adaptation; otherwise
     * 0.
     */
    fun matchScore(other: Any): Int {
        val format = target as androidx.media3.common.Format
        val codec = other as androidx.media3.exoplayer.mediacodec.MediaCodecInfo
        val mimeType = codec.mimeType
        if (mimeType != format.sampleMimeType && mimeType != androidx.media3.exoplayer.mediacodec.MediaCodecUtil.getAlternativeCodecMimeType(format)) {
            return 0
        }
        return if (codec.isFormatFunctionallySupported(format) && codec.isSeamlessAdaptationSupported(format)) 1 else 0
    }

    override fun onItemLongClick(adapter: BaseListAdapter<*, *>, view: View, position: Int): Boolean {
        val fragment = target as RepeatSimilarPhotoFragment
        val groupAdapter = fragment.photoAdapter

        val childPosition = fragment.binding.mRvPhotoGroup.getChildAdapterPosition(view)

        // On the first long press, selections are cleared and all items redraw with the
        // select-mode payload, so selection starts empty.
        if (fragment.isSelectMode.not()) {
            fragment.isSelectMode = true
            groupAdapter.selectMode = true
            groupAdapter.selectedPhotos.clear()
            groupAdapter.notifyItemRangeChanged(0, groupAdapter.getItems().size, NotifyType.Notify_IS_SelectMode)
        }

        if (fragment.isSelectMode) {
            SimilarPhotoAdapter.toggleSelection(groupAdapter, childPosition)
            fragment.dragSelectHelper?.startSelection(childPosition)
        }
        return true
    }
}
