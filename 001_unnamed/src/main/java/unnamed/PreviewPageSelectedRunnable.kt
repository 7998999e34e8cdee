package unnamed

/**
 * Runs once the pager has settled on [position]: the opener's grid is told which cell the shown
 * photo is in, so the exit animation returns to it.
 */
class PreviewPageSelectedRunnable(
    private val host: PhotoPreviewDialog,
    private val position: Int,
    private val callback: PreviewPageChangeCallback
) : Runnable {
    override fun run() {
        host.launch { previewPageSelected(host, position) }
    }
}
