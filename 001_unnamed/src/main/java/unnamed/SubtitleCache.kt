package unnamed

/** The subtitle files' helper ([DownloadSubtitleHelper]: streams, downloads, NAS pre-downloads) under the name most callers use. */
typealias SubtitleCache = DownloadSubtitleHelper
