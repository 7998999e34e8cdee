/*
 * Adds a per-holder cache of child views looked up by id, and a helper that sets the enabled state
 * across a whole view tree.
 */
package unnamed

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.angcyo.dsladapter.R

import java.lang.ref.WeakReference

class ViewCacheHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val viewCache = SparseArray<WeakReference<View>>(32)

    /**通过id获取View缓存*/
    fun <T : View> findViewCached(@IdRes viewId: Int): T? {
        // Cached entries are weak references, so a collected view or a missing entry falls back to
        // findViewById. A null lookup is cached too and is retried on the next call.
        var view = viewCache[viewId]?.get()
        if (view == null) {
            view = itemView.findViewById(viewId)
            viewCache.put(viewId, WeakReference<View>(view))
        }
        return view as? T
    }


    companion object {

        /**递归设置可用状态*/
        @JvmStatic
        fun setEnabledRecursive(view: View?, enabled: Boolean) {
            view?.apply {
                if (this is ViewGroup) {
                    // Children are handled before the parent view itself.
                    for (i in 0 until this.childCount) {
                        setEnabledRecursive(this.getChildAt(i), enabled)
                    }
                }
                // The earlier enabled state is saved under a tag only when it actually changes.
                if (isEnabled != enabled) {
                    setTag(R.id.lib_tag_enable, isEnabled)
                    isEnabled = enabled
                }
                if (this is EditText) {
                    if (this.isEnabled) {
                        this.clearFocus()
                    } else {
                        this.clearFocus()
                    }
                }
            }
        }
    }
}
