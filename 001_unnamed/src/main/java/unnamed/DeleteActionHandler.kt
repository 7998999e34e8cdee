package unnamed

/** The context the preview's local deletes run in: the activity that hosts the preview dialog. */
class DeleteActionHandler(private val dialog: PhotoPreviewDialog) : () -> Any {
    override fun invoke(): Any = dialog.requireActivity()
}
