package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * What the app's Glide module takes from the part that set up the network: the OkHttp client for images (with
 * [interceptors] added), Glide's options, and the components to register.
 */
interface GlideConfig {
    fun okHttpBuilder(): OkHttpClient.Builder

    fun applyOptions(context: Context, builder: GlideBuilder)

    fun interceptors(): List<Interceptor>

    fun registerComponents(context: Context, glide: Glide, registry: Registry)
}
