/*
 * Glide setup for the photo library. It sizes the memory and disk caches, turns on verbose logging
 * and sets default decode options. It hands back the OkHttp builder it was given, with the header
 * and token-error interceptors. When components are registered, it also stores the registry
 * globally.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.request.RequestOptions
import com.welririx.trimphotolib.service.interceptor.HeaderInsertInterceptor
import com.welririx.trimphotolib.service.interceptor.TokenErrorInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class PhotoGlideModule(private val okHttpBuilder:OkHttpClient.Builder) : GlideConfig {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Memory cache limit is 100 × 1024 × 1024 = 104,857,600 bytes.
        builder.setMemoryCache(LruResourceCache(100L * 1024 * 1024))
        builder.setLogLevel(Log.VERBOSE)
        // Disk cache of 500 × 1024 × 1024 = 524,288,000 bytes in the app's internal cache
        // directory.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 500L * 1024 * 1024))
        // Every request starts with all three decode options set to true, unless the request
        // overrides them.
        builder.setDefaultRequestOptions(
            RequestOptions()
                .set(DecodeOptions.PRIMARY, true)
                .set(DecodeOptions.SECONDARY, true)
                .set(DecodeOptions.TERTIARY, true)
        )
    }

    /**
     * Returns the injected builder itself, so changes made to it are shared with whoever created
     * it.
     */
    override fun okHttpBuilder(): OkHttpClient.Builder {
        return okHttpBuilder
    }

    override fun interceptors(): List<Interceptor> {
        // Each call creates new interceptor instances, in this order.
        return listOf(
            HeaderInsertInterceptor(),
            TokenErrorInterceptor()
        )
    }

    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // The registry is stored before the media library module adds its components to it.
        AppInitializer.glideRegistry = registry
        MediaLibraryGlideModule().registerComponents(context, glide, registry)
    }

}
