/*
 * Binds a skin attribute (background, src or textColor) to a resource id for a view through the
 * window proxy of the view's context. When that context has no proxy, the call does nothing.
 * appendValue writes a value into a StringBuilder and uses the transform when one is given.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.standard.WindowManager

object SkinViewUtils {
    @JvmStatic
    fun StringBuilder.appendValue(value: Any?, transform: ((Any?) -> CharSequence)?) {
        // Without a transform, null and CharSequence values are appended directly, with null
        // written as the text null. A Char is appended as one character, and anything else uses
        // toString.
        if (transform != null) append(transform(value))
        else if (value == null || value is CharSequence) append(value as CharSequence?)
        else if (value is Char) append(value)
        else append(value.toString())
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun setBackgroundSkin(id: Int, v: View) {
        WindowManager.getInstance().getWindowProxy(v.context)?.addEnabledThemeSkinView(
            v, SkinElement(
                "background", id
            )
        )
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun setSrcSkin(id: Int, v: View) {
        WindowManager.getInstance().getWindowProxy(v.context)?.addEnabledThemeSkinView(
            v, SkinElement(
                "src", id
            )
        )
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun setTextColorSkin(tv: TextView, id: Int) {
        WindowManager.getInstance().getWindowProxy(tv.context)?.addEnabledThemeSkinView(
            tv, SkinElement(
                "textColor", id
            )
        )
    }
}
