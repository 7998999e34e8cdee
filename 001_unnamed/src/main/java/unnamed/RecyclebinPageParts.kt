package unnamed

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity

/** Back presses for a page: [handler] takes them while [owner] is active (see registerBackPressedCallback). */
object BackPressHelper {
    fun register(activity: ComponentActivity, owner: LifecycleOwner, handler: () -> Boolean) =
        registerBackPressedCallback(activity, owner, handler)
}

/** The folder page's name for it. */
typealias ActivityResultHelper = BackPressHelper

/** Back on the recycle bin leaves select mode first, as its title bar's left button does. */
class RecyclebinBackHandler(private val activity: RecyclebinActivity) : () -> Boolean {
    override fun invoke(): Boolean {
        val titleBar = activity.binding.titleBar
        if (!titleBar.selectMode) return false
        activity.onLeftBtnClick(titleBar)
        return true
    }
}

/** Keeps a page's content above the navigation bar of an edge-to-edge window. */
object ViewInsetsHelper {
    fun applyWindowInsets(view: View, owner: Any?) = adjust(view, WindowInsetsCompat.Type.navigationBars())
}

/** A grid that a photo preview scrolls and measures (the recycle bin's name for it). */
typealias PhotoPreviewAction = PhotoItemListener

