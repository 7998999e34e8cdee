package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Colours and drawables from resources, in the current theme ([ContextCompat]), under the names callers use. */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun get(context: Context, id: Int): Int = getColor(context, id)

    @JvmStatic
    fun resolve(context: Context, id: Int): Int = getColor(context, id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}

/** The skin library's colour lookup: the app has one skin, so its colours are the resources' own. */
typealias SkinCompatResources = ColorResolver
