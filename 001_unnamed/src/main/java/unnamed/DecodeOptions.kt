package unnamed

import com.bumptech.glide.load.Option

/** The photo library's three decode flags, set as defaults on every Glide request (PhotoGlideModule). */
object DecodeOptions {
    val PRIMARY: Option<Boolean> = Option.memory("unnamed.DecodeOptions.PRIMARY", false)
    val SECONDARY: Option<Boolean> = Option.memory("unnamed.DecodeOptions.SECONDARY", false)
    val TERTIARY: Option<Boolean> = Option.memory("unnamed.DecodeOptions.TERTIARY", false)
}
