/*
 * Shows a dialog that lists audio streams, keeps exactly one marked as selected and reports the
 * user's pick. The lateinit adapter must be assigned before onBindEvents, which puts it on the
 * recycler view, and before onLoadData, which sends item clicks to AudioStreamClickListener with
 * this dialog. showStreams fills the list, keeps the same list in audioStreams and scrolls to the
 * stream that matches by index or by guid. selectStream then changes isSelected on that shared
 * list, redraws the rows whose state changed and calls onStreamSelected.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.DialogAudioSelectBinding
import com.lorviro.nativevideo.entity.AudioStream
import unnamed.PlaybackHelper as PlaybackState

class AudioSelectDialog(
    context: Context,
) : VideoDialog<DialogAudioSelectBinding>(context) {

    /**
     * This is the same list given to the adapter, so flag changes made in selectStream show up
     * when the rows are redrawn.
     */
    var audioStreams: List<AudioStream>? = null


    fun selectStream(index: Int) {
        // An index out of range or a row that is not an AudioStream makes this a no-op, and
        // picking the stream that is already selected does not fire the callback.
        val newSelected = adapter.getItemOrNull(index) as AudioStream? ?: return
        if (newSelected.isSelected) return
        // Clears every stream's flag first so at most one stream stays selected; the row that was
        // selected is redrawn too.
        val oldIndex = audioStreams?.indexOfFirst { it.isSelected } ?: -1
        audioStreams?.forEach { it.isSelected = false }
        newSelected.isSelected = true
        if (oldIndex >= 0) adapter.notifyItemChanged(oldIndex)
        adapter.notifyItemChanged(index)
        onStreamSelected?.invoke(newSelected)
    }

    lateinit var adapter: AudioStreamAdapter
    var onStreamSelected: ((AudioStream) -> Unit)? = null

    override fun onLoadData() {
        adapter.onItemClickListener = AudioStreamClickListener(this)
    }

    override fun onBindEvents() {
        mBinding.tvTitle.text = context.getString(R.string.audio)
        val screenCastManager = MiraCastManager.getInstance()
        // The overlay background is used only when a cast manager exists but is not connected;
        // with no manager, or a connected one, the fixed dark color is used.
        if (screenCastManager != null && !screenCastManager.isConnected()) {
            mBinding.root.setBackgroundResource(com.welririx.libstyle.R.color.fn_bg_overlay)
        } else {
            mBinding.root.setBackgroundResource(R.color.color_FF151826)
        }
        mBinding.apply {
            this.recyclerView.apply {
                this.layoutManager = LinearLayoutManager(context)
                this.adapter = this@AudioSelectDialog.adapter
            }
        }
    }

    fun showStreams(streams: List<AudioStream>?, selectedStreamGuid: String?, selectedStreamIndex: Int?) {
        streams.let { list ->
            adapter.apply {
                // The empty text is set before the list check, so it follows the analysis state
                // even while the list is showing.
                mBinding.tvEmpty.text = if (CloudStorageUtil.isAnalyzing(PlaybackState.mediaStreamInfo)) {
                    ResourceHelper.getString(R.string.video_stream_analysis)
                } else {
                    ResourceHelper.getString(R.string.not_Audio_setting)
                }
                if (list.isNullOrEmpty()) {
                    mBinding.tvEmpty.visibility = View.VISIBLE
                    mBinding.recyclerView.visibility = View.GONE
                } else {
                    mBinding.tvEmpty.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.VISIBLE

                    this@AudioSelectDialog.audioStreams = list
                    adapter.setList(list)
                    this.titleOnly = PlaybackState.needsTranscode()
                    // 转码时按流序号匹配，否则按 guid 匹配
                    val needsTranscode = PlaybackState.needsTranscode()
                    var index = list.indexOfFirst {
                        if (needsTranscode) {
                            it.index == selectedStreamIndex
                        } else {
                            it.guid == selectedStreamGuid
                        }
                    }
                    mBinding.recyclerView.scrollToPosition(index)
                }
            }
        }
    }
}
