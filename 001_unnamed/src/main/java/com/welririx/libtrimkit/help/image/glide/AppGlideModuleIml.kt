package com.welririx.libtrimkit.help.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule as GlideAppModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.module.GlideModule
import java.io.InputStream
import unnamed.GlideConfig

/**
 * The app's Glide module (the manifest names it, meta-data value "GlideModule"). Its options, the OkHttp client that
 * loads every image URL and any further components come from [glideConfig], which the part that set up the NAS
 * connection (the photo library or the video centre) sets before Glide's first use; without one Glide keeps its
 * defaults.
 */
@GlideAppModule
class AppGlideModuleIml : AppGlideModule(), GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        glideConfig?.applyOptions(context, builder)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val config = glideConfig ?: return
        val client = config.okHttpBuilder().build().newBuilder()
        config.interceptors().forEach { client.addInterceptor(it) }
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client.build()))
        config.registerComponents(context, glide, registry)
    }

    companion object {
        @JvmStatic
        var glideConfig: GlideConfig? = null
    }
}
