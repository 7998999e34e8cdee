package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry

/**
 * The media library's Glide components. Its models here are files, content URIs and NAS addresses
 * (GlideUrl, whose loader AppGlideModuleIml already sends through the library's client), all of which
 * Glide's own registry loads, so nothing is added to it.
 */
class MediaLibraryGlideModule {
    fun registerComponents(context: Context, glide: Glide, registry: Registry) = Unit
}
