package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import java.io.File

/** What an image path is loaded from: a NAS or web URL as it is, anything else as a local file. */
fun imageSource(path: String): Any =
    if (path.startsWith("http://") || path.startsWith("https://")) path else File(path)

/** Glide requests of the player's pictures (the progress thumbnails). */
internal object GlideHelper {

    /** A request may start: the context is not a finished or destroyed activity. */
    fun isContextAlive(context: Context?): Boolean {
        var c = context ?: return false
        while (c is ContextWrapper) {
            if (c is Activity) return !c.isFinishing && !c.isDestroyed
            c = c.baseContext ?: break
        }
        return true
    }

    /** A URL gets the NAS's headers and the options' extras (the sprites need the login); a file goes as it is. */
    fun buildModel(source: Any, options: ImageLoadOptions): Any {
        if (source !is String) return source
        val headers = LazyHeaders.Builder()
        NetworkConfig.headers.forEach { (k, v) -> headers.addHeader(k, v) }
        options.extras?.forEach { (k, v) -> headers.addHeader(k, v) }
        return GlideUrl(source, headers.build())
    }

    /** The options' picture transformation (a crop of one frame out of a sprite). */
    fun <T> applyOptions(builder: RequestBuilder<T>, options: ImageLoadOptions): RequestBuilder<T> {
        val transformation = options.transformation ?: return builder
        return builder.transform(transformation)
    }
}
