/*
 * The higher lodLevel wins. On equal levels the existing upload wins only if it was visible at
 * enqueue and the new one was not; otherwise the new one replaces it.
 */
package unnamed

/**
 * Picks which of two pending uploads for the same key survives, releasing the other's bitmap.
 */
class PendingMergeFunction(private val pending: TileManager.PendingTileUpload) :
    (String, TileManager.PendingTileUpload?) -> TileManager.PendingTileUpload {

    override fun invoke(key: String, existing: TileManager.PendingTileUpload?): TileManager.PendingTileUpload {
        if (existing == null) {
            return pending
        }
        val existingBitmap = existing.bitmapRef
        val existingLod = existing.lodLevel
        val pendingLod = pending.lodLevel
        val pendingBitmap = pending.bitmapRef
        // Example: existing lod 2 and new lod 1 keeps the existing upload and releases the new
        // bitmap; with no existing entry nothing is released.
        if (existingLod > pendingLod) {
            pendingBitmap.release()
            return existing
        }
        if (existingLod < pendingLod) {
            existingBitmap.release()
            return pending
        }
        if (existing.visibleAtEnqueue && !pending.visibleAtEnqueue) {
            pendingBitmap.release()
            return existing
        }
        existingBitmap.release()
        return pending
    }
}
