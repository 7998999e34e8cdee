package unnamed

/**
 * Tells the preview that a page's image for [pictureId] is drawn, so that its enter transition
 * can go on. [kind] 1 is the image page.
 */
class PreviewRunnable(
    private val kind: Int,
    private val page: ImagePreviewPageFragment,
    private val pictureId: String,
) : Runnable {
    override fun run() {
        if (kind != 1 || page.view == null) return
        page.host?.loadImage(page.binding.giView, pictureId)
    }
}
