package unnamed

import android.graphics.drawable.Drawable

/** What an image load ended with: the drawable to show and the request it answers. */
abstract class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ContextHolder
}

/** A load that ended without the image; [source] is its request. */
abstract class ImageLoadResult : ImageResult() {
    abstract val source: ContextHolder
    final override val request: ContextHolder get() = source
}

/** Where a loaded image came from (memory, disk or network), as the image library tells it. */
typealias ImageDataSource = coil.decode.DataSource
