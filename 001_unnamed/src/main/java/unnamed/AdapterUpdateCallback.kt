package unnamed

/**
 * Runs once the folder page's list has taken its new rows: the rows now shown get their thumbnail
 * status and their folders' covers. The kind is the compiled lambda's index (the page uses 0).
 */
class AdapterUpdateCallback(
    private val fragment: PhotoDirViewFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Runnable {
    override fun run() {
        fragment.pageLoader?.schedule()
        fragment.fetchMissingCovers()
    }
}
