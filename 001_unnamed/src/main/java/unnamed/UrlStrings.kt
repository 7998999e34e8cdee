package unnamed

/** A thumbnail or photo path as a full address on the NAS (see [ImageUrlUtils.normalizeUrl]). */
fun String.toUrl(): String = ImageUrlUtils.normalizeUrl(this)
