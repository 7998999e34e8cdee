package unnamed

/**
 * Returns true only when frames were attached; a thrown collection failure is attached but returns
 * false.
 */
internal inline fun Throwable.invokeAndRecord(collect: () -> List<ComposeStackFrame>): Boolean {
    // Skip when a collected exception is already attached.
    val existing = suppressedExceptions.any { it is CollectedException }
    if (existing) return false

    var attached = false
    val added = try {
        val frames = collect()
        attached = frames.isNotEmpty()
        if (attached) {
            CollectedException(frames)
        } else {
            null
        }
    } catch (e: Throwable) {
        // A failure while collecting is attached in place of the frames.
        e
    }
    if (added != null) {
        addSuppressed(added)
    }
    return attached
}
