package unnamed

import androidx.annotation.StringRes

/** The app's short toast under the name the photo preview's view model calls it by. */
object AppToast {
    fun show(text: String) = text.showToast()
}

/** One of the app's strings. */
fun getStringRes(@StringRes id: Int): String = StringResources.getString(id)
