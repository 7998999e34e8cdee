package unnamed

/**
 * The preview page's periodic tick: until the page's photo has its detail it keeps the loading
 * view up; once the detail is there the page shows it and stops the tick. The tick comes on the
 * timer's thread; the page's step runs on the UI thread.
 */
class PreviewRefreshTask(private val fragment: AbstractPreviewFragment<*, *>) : Runnable {
    override fun run() {
        fragment.activity?.runOnUiThread { fragment.refreshOnUiThread(fragment.viewModel.needsErrorToast) }
    }
}
