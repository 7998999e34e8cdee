/*
 * Produces thumbnails for a Flutter MethodChannel call by loading an asset's URI through Glide,
 * either as compressed bytes or as a downloaded file path. Both methods block the calling thread
 * until Glide finishes, catch any exception, and report through MethodResultWrapper.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream

object ThumbnailUtils {
    fun compressThumbnail(
        context: Context,
        entity: AssetEntity,
        width: Int,
        height: Int,
        format: Bitmap.CompressFormat,
        quality: Int,
        frame: Long,
        result: MethodChannel.Result?
    ) {
        val wrappedResult = MethodResultWrapper(null, result)

        try {
            // The modifiedDate signature gives an edited asset a new cache key, and
            // skipMemoryCache bypasses only the memory cache. frame selects the frame time for
            // video assets.
            val bitmap = Glide.with(context)
                .asBitmap()
                .apply(RequestOptions().frame(frame).priority(Priority.IMMEDIATE))
                .load(entity.getUri(context))
                .signature(ObjectKey(entity.modifiedDate))
                .skipMemoryCache(true)
                .submit(width, height)
                .get()
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(format, quality, outputStream)
            // quality is handed to Bitmap.compress; lossless formats such as PNG ignore it.
            wrappedResult.success(outputStream.toByteArray())
        } catch (e: Exception) {
            // The error code is fixed, and the exception text goes in the message.
            wrappedResult.error("Thumbnail request error", e.toString(), null)
        }
    }

    fun downloadThumbnailFile(
        context: Context,
        entity: AssetEntity,
        width: Int,
        height: Int,
        format: Bitmap.CompressFormat,
        frame: Long,
        result: MethodChannel.Result?
    ) {
        val wrappedResult = MethodResultWrapper(null, result)

        try {
            val file = Glide.with(context)
                .asFile()
                .apply(RequestOptions().frame(frame).priority(Priority.IMMEDIATE))
                .load(entity.getUri(context))
                .signature(ObjectKey(entity.modifiedDate))
                .skipMemoryCache(true)
                .downloadOnly(width, height)
                .get()
            wrappedResult.success(file.path)
        } catch (e: Exception) {
            // Failure is reported as a successful null path rather than an error, unlike
            // compressThumbnail.
            wrappedResult.success(null)
        }
    }
}
