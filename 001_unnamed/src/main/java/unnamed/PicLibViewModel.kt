package unnamed

/**
 * The photo library's view model under the name its request helpers (requestCollect,
 * refreshThumbnail, requestRecycle, ...) give it: PhotoPreviewViewModel hands itself to them.
 */
typealias PicLibViewModel = PhotoPreviewViewModel
