/*
 * Serves two hosts, each reached by casting target. Item clicks come from
 * SelectCoverForAlbumActivity's cover list, and refreshes come from PhotoDirViewFragment. A click
 * keeps at most one cover selected through the adapter's selectedPosition, where -1 means none. It
 * then passes the choice to the activity, which stores the cover id, updates the confirm button
 * and shows the preview image.
 */
package unnamed

import android.view.View
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.album.detail.SelectCoverForAlbumActivity

class SelectCoverRecyclerListener(val target: Any) : OnRefreshListener, BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        with(target as SelectCoverForAlbumActivity) {
            val coverAdapter = coverAdapter ?: return
            val obj = coverAdapter.data[position] as PhotoItem
            val isSelected = obj.isSelected
            // Clicking the item that is already selected does nothing, so that item cannot be
            // deselected this way.
            if (coverAdapter.selectedPosition != -1 && coverAdapter.selectedPosition == position && isSelected) {
                return
            }

            obj.isSelected = !isSelected
            coverAdapter.notifyItemChanged(
                position,
                NotifyType.Notify_Check
            )

            // Clears the earlier selection. For example, if item 2 was selected and item 5 is
            // clicked, item 5 turns on, item 2 turns off, and selectedPosition becomes 5.
            if (coverAdapter.selectedPosition >= 0 && coverAdapter.selectedPosition < coverAdapter.data.size) {
                (coverAdapter.data[coverAdapter.selectedPosition] as PhotoItem).isSelected = false
                coverAdapter.notifyItemChanged(
                    coverAdapter.selectedPosition,
                    NotifyType.Notify_Check
                )
            }

            coverAdapter.selectedPosition = if (!obj.isSelected) -1 else position
            val listener = coverAdapter.listener ?: return
            val selectedItem = if (!obj.isSelected) null else obj
            val coverActivity = listener.`$activity`
            // -1L stands for no cover, and the confirm button is enabled only when a real id is
            // stored.
            coverActivity.selectedCoverId = selectedItem?.photoDetail?.id ?: -1L
            coverActivity.binding.tvConfirm.isEnabled = coverActivity.selectedCoverId != -1L
            if (coverActivity.selectedCoverId != -1L) {
                coverActivity.binding.tvConfirm.setPressedColor(R.color.fn_text_white)
            } else {
                coverActivity.binding.tvConfirm.setPressedColor(R.color.fn_text_third)
            }
            // When nothing is selected, the URL is null and that null is passed to loadImage.
            val coverUrl = selectedItem?.photoDetail?.additional?.thumbnail?.sUrl?.let { ImageUrlUtils.normalizeUrl(it) }
            coverActivity.binding.ivSelectPic.loadImage(coverUrl)
        }
    }

    /**
     * A pull-to-refresh reloads the fragment's data by calling fetchData(true).
     */
    override fun onRefresh(event: RefreshEvent) {
        (target as PhotoDirViewFragment).viewModel.fetchData(true)
    }
}
