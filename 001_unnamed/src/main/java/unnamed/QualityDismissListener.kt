/*
 * When the video quality dialog closes, applies the chosen option to the fragment's view model,
 * then updates the quality label and shows a resolution toast. It returns early, with no label or
 * toast, when automatic is chosen while the monitor is idle, or when the manual quality equals the
 * current one and the monitor is not idle.
 */
package unnamed

import android.content.DialogInterface
import com.welririx.trimphotolib.module.preview.views.video.PreviewDragVideoLayout

class QualityDismissListener(
    private val fragment: PreviewVideoPageFragment,
    private val host: VideoQualityDialog,
    private val layout: PreviewDragVideoLayout
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        with(fragment) {
            // Captured before the quality switch; it is 0 when there is no player or seek
            // controller.
            val currentPosition = playerLayout?.videoView?.seekController?.currentPosition ?: 0L
            host.adapter.option.let { option ->
                val isAutomatic = option.isAutomatic
                val quality = option.quality
                val vm = viewModel
                if (isAutomatic) {
                    if (!vm.isMonitorIdle()) {
                        vm.selectOriginQuality(QualityContext.from(requireContext()), ShareSource.CLIENT)
                    } else return
                } else {
                    if (vm.currentQuality != quality || vm.isMonitorIdle()) {
                        vm.selectQuality(QualityContext.from(requireContext()), quality, ShareSource.CLIENT)
                    } else return
                }
                // An idle monitor shows "自动" and origin quality shows "原画". Otherwise it shows the
                // resolution text, or an empty string if there is none.
                layout.mBinding.tvQuality.text = when {
                    vm.isMonitorIdle() -> "自动"
                    vm.currentQuality.isOrigin -> "原画"
                    else -> vm.currentQuality.resolutionTrans().orEmpty()
                }

                val photoId = previewData.photoDetail?.id
                vm.showResolutionToast(photoId, currentPosition)
            }
        }
    }
}
