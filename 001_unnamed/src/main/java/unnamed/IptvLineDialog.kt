/*
 * Shows the IPTV lines for the current video as a list dialog. Lines are rebuilt from
 * PlaybackHelper.playlistCache, one per playlist entry, and each is named with the iptv_line
 * string plus a 1-based number. A line starts selected when its index equals
 * PlaybackHelper.pendingIndex. Clicking a row marks it selected, sends ChangeIptvLine to the
 * player state, calls onLineSelected and closes the dialog.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.libstyle.R.color as LibStyleColor
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.DialogVideoIptvLineBinding
import com.lorviro.nativevideo.entity.IptvLineModel
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoEvent

class IptvLineDialog(activity: VideoActivity) :
    VideoDialog<DialogVideoIptvLineBinding>(activity), ItemEventListener {

    private val adapter = IptvLineAdapter()

    var onLineSelected: ((IptvLineModel) -> Unit)? = null

    private var selectedIndex: Int = 0

    private val lines = ArrayList<IptvLineModel>()

    init {
        bindActivity(activity)
    }

    override fun onInitView() {

        refreshLines()
    }

    override fun onLoadData() {
        adapter.tag = this
    }

    override fun onBindEvents() {
        mBinding.tvTitle.text = context.getString(R.string.iptv_line)
        // A null manager or a null connection state counts as casting, because only an explicit
        // false selects the overlay background.
        val isCast = MiraCastManager.getInstance()?.isConnected() != false
        if (isCast) {
            mBinding.root.setBackgroundResource(R.color.color_FF151826)
        } else {
            mBinding.root.setBackgroundResource(LibStyleColor.fn_bg_overlay)
        }
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@IptvLineDialog.adapter
        }

        adapter.submitList(lines)
    }

    override fun onItemClick(
        position: Int,
        viewHolder: RecyclerView.ViewHolder?,
        item: Any?
    ) {
        // Positions outside the current list return early, so no event or callback fires for them.
        val line = lines.getOrNull(position) ?: return
        selectLine(position)
        playerState?.dispatchIntent(VideoEvent.ChangeIptvLine(position))
        onLineSelected?.invoke(line)
        dismiss()
    }

    override fun onItemChildClick(
        view: View,
        viewHolder: RecyclerView.ViewHolder?,
        item: Any?,
        position: Int
    ) {

    }

    /**
     * Clears and refills the same list instance the adapter was given. For a three-entry playlist,
     * the names end in 1, 2 and 3.
     */
    private fun refreshLines() {
        val playlist = PlaybackHelper.playlistCache
        lines.clear()
        playlist.forEachIndexed { index, _ ->
            val id = index + 1
            lines.add(
                IptvLineModel(
                    name = getString(R.string.iptv_line) + id,
                    isSelected = index == PlaybackHelper.pendingIndex,
                )
            )
        }
    }

    fun selectLine(index: Int) {
        refreshLines()
        // Clamps the index into the list, so 5 with three lines becomes 2 and an empty list gives
        // 0. The loop below then overwrites the flags that refreshLines set from pendingIndex.
        selectedIndex = index.coerceIn(0, lines.lastIndex.coerceAtLeast(0))
        lines.forEachIndexed { itemIndex, line ->
            line.isSelected = itemIndex == selectedIndex
        }
        adapter.submitList(lines)
    }
}
