/*
 * Wraps an optional database and request callback for BaseStyleHolder. Both methods lock the
 * holder, so a close cannot interleave with a lookup.
 */
package unnamed

import java.io.File

class ClosableDatabaseHolder(
    private val database: SupportDatabase?,
    fileProvider: () -> File,
    private val callback: BaseStyleHolder.GalleryRequestCallback?
) : BaseStyleHolder() {
    private var closed = false

    override fun getCallback(): BaseStyleHolder.GalleryRequestCallback? = callback

    @Synchronized
    override fun getDatabase(): SupportDatabase {
        // After close(), every lookup fails here with IllegalStateException. While the holder is
        // open, a null database throws NullPointerException instead.
        if (closed) {
            throw IllegalStateException("closed")
        }
        return database ?: throw NullPointerException()
    }

    @Synchronized
    override fun close() {
        closed = true
        database?.closeQuietly()
    }
}
