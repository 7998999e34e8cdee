package unnamed

/**
 * A renderer's GetMediaInfo answer under the names the cast code reads: [packageName] is the link it holds
 * (CurrentURI), [path] that link's DIDL-Lite metadata (CurrentURIMetaData).
 */
class MediaInfoResult(val packageName: String?, val path: String?)
