package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SelectModeLongClickListener(
    private val target: Any
) : CodecSelector.Scorer, BaseListAdapter.ItemClickListener {
    override fun matchScore(other: Any): Int {
        val format = target as androidx.media3.common.a
        val codec = other as CodecEntry
        val mimeType = codec.mimeType
        // Only a codec with the format's MIME type or the alternative one can match; the score is
        // only ever 0 or 1.
        if (mimeType != format.n && mimeType != CodecSelector.alternativeMimeType(format)) {
            return 0
        }
        return if (codec.supportsFormat(format, false) && codec.supportsAdaptation(format)) 1 else 0
    }

    override fun onItemLongClick(adapter: BaseListAdapter<*, *>, view: View, position: Int): Boolean {
        val fragment = target as RepeatSimilarPhotoFragment
        val groupAdapter = fragment.photoAdapter

        val childPosition = RecyclerView.O(view)

        // Entering select mode drops any earlier selection and rebinds every row with the
        // select-mode payload.
        if (fragment.isSelectMode.not()) {
            fragment.isSelectMode = true
            groupAdapter.selectMode = true
            groupAdapter.selectedPhotos.clear()
            groupAdapter.notifyItemRangeChanged(0, groupAdapter.getItems().size, NotifyType.Notify_IS_SelectMode)
        }

        // The long-pressed item is toggled and drag selection starts from it; returning true
        // consumes the long press.
        if (fragment.isSelectMode) {
            SimilarPhotoAdapter.toggleSelection(groupAdapter, childPosition)
            fragment.dragSelectHelper?.startSelection(childPosition)
        }
        return true
    }
}
