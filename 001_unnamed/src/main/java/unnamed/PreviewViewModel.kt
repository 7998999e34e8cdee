package unnamed

/**
 * The preview dialog's own view model, which its pages fetch from the dialog (their store owner)
 * under this name.
 */
typealias PreviewViewModel = PreviewContainerViewModel

/** The same dialog view model as the pages' container model. */
typealias PreViewContainerModel = PreviewContainerViewModel
