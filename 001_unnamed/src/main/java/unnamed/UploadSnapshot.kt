/*
 * Holds a tile load info and a bitmap cache reference together as one value with equality.
 */
package unnamed

data class UploadSnapshot(
    val upload: TileManager.TileLoadInfo,
    val processingRef: TileBitmapCache.BitmapRef
)
