package unnamed

/** Builds the preview dialog's action flows on their first use (PhotoPreviewViewModel2.defAction). */
class DefActionInitializer : () -> PhotoPreviewViewModel2.PreviewActionFlows {
    override fun invoke(): PhotoPreviewViewModel2.PreviewActionFlows = PhotoPreviewViewModel2.PreviewActionFlows()
}
