/*
 * Loads images into ImageViews with Glide and skips any request whose hosting activity is
 * finishing or destroyed. String models become GlideUrls carrying the global network headers plus
 * an Authorization header. applyOptions turns ImageLoadOptions into RequestOptions for
 * placeholder, error image, exact size and transformation before the request targets the view.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions

internal object GlideImageLoader {

    /**
     * Wraps a string model in a GlideUrl carrying the request headers; other models pass through.
     */
    fun resolveGlideModel(model: Any?, options: ImageLoadOptions): Any? {
        return if (model is String) {
            val header = LazyHeaders.Builder()
                .apply {
                    NetworkConfig.headers.forEach { (key, value) -> addHeader(key, value) }
                    // With non-empty extras, extraTag is added as Authorization only when the
                    // extras lack that key, and then every extra is added. Null or empty extras
                    // fall to the run branch, which adds only extraTag.
                    options.extras?.takeIf { it.isNotEmpty() }?.let { extra ->
                        if (!extra.containsKey("Authorization")) {
                            addHeader("Authorization", NetworkConfig.extraTag)
                        }
                        extra.forEach { (key, value) -> addHeader(key, value) }
                    } ?: run {
                        addHeader("Authorization", NetworkConfig.extraTag)
                    }
                }
                .build()
            GlideUrl(model, header)
        } else {
            model
        }
    }

    fun isContextAlive(context: Context): Boolean {
        val activity = context.findActivity()
        // A context with no Activity anywhere in its wrapper chain, such as the application
        // context, counts as alive.
        return activity == null || (!activity.isFinishing && !activity.isDestroyed)
    }

    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        // Follows baseContext links until it reaches an Activity or a context that is not a
        // ContextWrapper.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    fun loadImage(
        context: Context,
        model: Any?,
        imageView: ImageView,
        options: ImageLoadOptions
    ) {
        if (!isContextAlive(context)) return
        val request = Glide.with(context)
            .load(resolveGlideModel(model, options))
        applyOptions(request, options)
        request.into(imageView)
    }


    @SuppressLint("CheckResult")
    fun applyOptions(
        requestBuilder: RequestBuilder<*>,
        options: ImageLoadOptions
    ) {
        val requestOptions = RequestOptions().apply {
            // width and height are passed as drawable resource ids for the placeholder and error
            // images, and a value of 0 skips each one.
            if (options.width != 0) placeholder(options.width)
            if (options.height != 0) error(options.height)
            // imageSize must hold exactly two values, width then height, or the load throws; for
            // example, [200, 100] overrides the target size to 200 by 100 pixels.
            when (options.imageSize.size) {
                2 -> override(options.imageSize[0], options.imageSize[1])
                else -> throw IllegalArgumentException("please set imageSize length size is 2")
            }
            options.transformation?.let { transform(it) }
        }
        requestBuilder.apply(requestOptions)
    }
}
