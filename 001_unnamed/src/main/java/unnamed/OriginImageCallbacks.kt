package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** What a preview page hears about the loading of its photo's original. */
interface OriginImageCallback {
    fun onLoading()

    fun onError(msg: String)

    fun onSuccess()
}

/** The pages waiting for an original, by the original's URL; the original's image load reports to them. */
object OriginImageCallbacks {
    val callbacks = HashMap<String, OriginImageCallback>()

    /** The image load listener that passes how the original at [url] loaded on to its page. */
    fun listenerFor(url: String): RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            callbacks[url]?.onError(e?.message.orEmpty())
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            callbacks[url]?.onSuccess()
            return false
        }
    }
}
