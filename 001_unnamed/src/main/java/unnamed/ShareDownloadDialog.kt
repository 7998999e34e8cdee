/*
 * A non-cancelable dialog shown while a batch of shared photos downloads. It displays the first
 * item's name and, for batches, a count note. Once attached, it listens on two PhotoShareState
 * channels. Completion events advance processedCount and collect local paths, while byte-progress
 * events update the percentage against the summed sizes. When the completion count reaches the
 * batch size, it shows 100%, waits 500 ms, dismisses itself and passes the saved paths to the
 * share plugin.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.DownloadModel
import com.welririx.trimphotolib.bean.ShareDownloadStatus
import com.welririx.trimphotolib.databinding.LayoutShareDownloadBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 照片分享模式下的下载进度 + 完成后自动调起系统分享的对话框。
 */
class ShareDownloadDialog(
    context: Context,
    private val downloadInfo: List<DownloadModel?>
) : BaseAdaptPadDialog<LayoutShareDownloadBinding>(context, R.style.inputDialog) {

    /**
     * Null entries count too, so every list slot needs its own completion event before sharing
     * starts.
     */
    private val totalCount = downloadInfo.size
    private var processedCount = 0
    private val savedPaths: MutableList<String> = mutableListOf()
    /**
     * Null models or null sizes add 0; for example, sizes 100, null and 300 give 400.
     */
    private val totalSize: Long = downloadInfo.sumOf { it?.size ?: 0L }

    override fun onInitViews() {
        super.onInitViews()
        // Back presses and outside touches cannot close it, leaving the cancel button and the
        // completion path as the only exits.
        setCancelable(false)
        // An empty list could never reach completion, so the dialog closes at once.
        if (downloadInfo.isEmpty()) {
            dismiss()
            return
        }

        val downloadModel = downloadInfo[0]
        val text = downloadModel?.name

        if (downloadInfo.size > 1) {
            mBinding.tvAdditionalNotes.visibility = View.VISIBLE
            mBinding.tvAdditionalNotes.text =
                StringResources.getFormattedString(
                    com.welririx.trimphotolib.R.string.any_content,
                    totalCount.toString()
                )
        } else {
            mBinding.tvAdditionalNotes.visibility = View.GONE
        }

        mBinding.tvContent.text = text
        mBinding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun getDimAmount(): Float = 0.7f
    override fun isFullWidth(): Boolean = false

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 6) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // flowWithLifecycle stops both collectors while the dialog's lifecycle is below STARTED
        // and resumes them afterwards.
        flowLaunch {
            PhotoShareState.photoChannel
                .flowWithLifecycle(lifecycle)
                .collect(ShareStatusCollector())
        }
        flowLaunch {
            PhotoShareState.detailChannel
                .flowWithLifecycle(lifecycle)
                .collect(ShareProgressCollector())
        }
    }

    /** 一条下载任务完成的回执：累计计数、收集本地路径、全部完成后触发系统分享。 */
    private inner class ShareStatusCollector : FlowCollector<ShareDownloadStatus> {
        override suspend fun emit(value: ShareDownloadStatus) {
            // Each event counts, even one without a path, so items without a path still advance
            // toward completion.
            processedCount++
            if (!value.path.isNullOrEmpty()) {
                savedPaths.add(value.path!!)
            }

            // The title is the downloading string followed by a count such as (2/5).
            mBinding.tvTitle.text = String.format(
                StringResources.getString(com.welririx.trimphotolib.R.string.downloading) + " %s",
                "($processedCount/$totalCount)"
            )

            // Because the check is equality, only the event that brings the count exactly to
            // totalCount triggers sharing.
            if (processedCount == totalCount) {
                mBinding.tvProgress.text = "100%"
                mBinding.seekBar.progress = 100
                // The pause keeps the full bar visible before the dialog closes; sharing then uses
                // whatever paths were collected, which may be fewer than totalCount.
                delay(500L)
                dismiss()

                // If no share plugin is set, nothing is shared.
                PhotoShareState.sharePlugin?.openSystemShare(savedPaths)
            }
        }
    }

    /** 监听单个文件下载进度，换算百分比显示到 SeekBar/TextView。 */
    private inner class ShareProgressCollector : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            TrimLogger.getInstance().verbose(
                TAG,
                "onAttachedToWindow: progress = $value   total = $totalSize"
            )
            // A zero total would make the percentage meaningless, so progress is ignored when no
            // sizes are known.
            if (totalSize <= 0L) return
            // For example, 150 of 400 bytes gives 37.5, which is truncated to 37.
            val current = (value.toDouble() / totalSize.toDouble() * 100).toInt()
            mBinding.tvProgress.text = "$current %"
            mBinding.seekBar.progress = current
        }
    }

    private companion object {
        private const val TAG = "ShareDownloadDialog"
    }
}
