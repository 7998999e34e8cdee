package unnamed

/** Builds the preview dialog's action flows on their first use (PreviewContainerViewModel.defAction). */
class DefActionInitializer : () -> PreviewContainerViewModel.PreviewActionFlows {
    override fun invoke(): PreviewContainerViewModel.PreviewActionFlows = PreviewContainerViewModel.PreviewActionFlows()
}
