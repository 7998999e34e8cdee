package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener

/** Glide loads into image views: plain, with request headers, or with a listener; and poster fitting. */
object ImageLoader {
    @JvmStatic
    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** A string [data] goes with [requestHeaders] when there are any; other models load as they are. */
    @JvmStatic
    fun loadImage(imageView: ImageView, data: Any?, requestHeaders: Map<String, String?>?) {
        val model = if (data is String && !requestHeaders.isNullOrEmpty()) {
            val headers = LazyHeaders.Builder().apply {
                requestHeaders.forEach { (key, value) -> if (value != null) addHeader(key, value) }
            }.build()
            GlideUrl(data, headers)
        } else {
            data
        }
        Glide.with(imageView).load(model).into(imageView)
    }

    /** Loads [path] and tells [listener] when it is shown or fails. */
    @JvmStatic
    fun loadThumbnail(imageView: ImageView, path: String?, listener: RequestListener<Drawable>?) {
        Glide.with(imageView).load(path).listener(listener).into(imageView)
    }

    /** Fits a poster of the given size into the view, whose width/height is [cardRatio]. */
    @JvmStatic
    fun applyAspectRatio(imageView: ImageView, posterWidth: Int?, posterHeight: Int?, cardRatio: Double) {
        imageView.resizeByRatio(posterWidth, posterHeight, cardRatio)
    }
}
