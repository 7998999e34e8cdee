package unnamed

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.welririx.trimphotolib.module.slide.widget.video.SlideVideoView
import kotlinx.coroutines.launch

/**
 * Applies the quality picked in a slide video page's quality dialog: automatic (the network's
 * choice) or a fixed one. When it changes, the page's video is marked to play again and the slide
 * list flow updates the label and restarts it in the new quality.
 */
class VideoQualityDismissListener(
    private val dialog: VideoQualityDialog,
    private val page: SlideVideoPageFragment,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        val option = dialog.adapter.option
        val vm = page.viewModel
        if (option.isAutomatic) {
            if (vm.isMonitorIdle()) return
            vm.monitorIdle = true
            QualityRecommender.setFixedQuality(null)
            vm.currentQuality = vm.getInitialQuality(VideoQualityMonitorContext.factory.create(page.requireContext()), ShareSource.SLIDE)
        } else {
            if (!vm.isMonitorIdle() && vm.currentQuality == option.quality) return
            vm.monitorIdle = false
            QualityRecommender.setFixedQuality(option.quality)
            vm.currentQuality = option.quality
        }
        (page.pageView as? SlideVideoView)?.isShowing = true
        page.lifecycleScope.launch { vm.previewFlows.slideListFlow.emit(Unit) }
    }
}
