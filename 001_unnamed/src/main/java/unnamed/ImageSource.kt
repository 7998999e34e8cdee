package unnamed

import android.graphics.Bitmap
import java.io.File

/**
 * The different forms in which image data can be supplied.
 */
sealed interface ImageSource {
    /**
     * A single bitmap together with its dimensions.
     */
    data class Single(
        val bitmap: Bitmap, val width: Int, val height: Int
    ) : ImageSource


    /**
     * A tiled image backed by a [File] and its dimensions, with an optional preview bitmap
     * and preview image.
     */
    data class Tiled(
        val file: File,
        val width: Int,
        val height: Int,
        val previewBitmap: Bitmap?,
        val previewImage: BitmapHolder?,
    ) : ImageSource

}
