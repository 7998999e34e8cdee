/*
 * Shows "empty" or "found" for the cache items, then calls update, but only while owner's
 * currentKey still equals key.
 */
package unnamed

class StatusUpdateTask(
    val owner: DlnaManager,
    val key: String
) : Runnable {
    override fun run() {
        if (owner.currentKey != key) return
        val items = owner.cache.store.items()
        val status = if (items.isEmpty()) "empty" else "found"
        owner.showStatus(status)
        owner.update()
    }
}
