/*
 * Reads the "path" entry from a map result and stores it on the activity; a non-empty path is
 * translated, and the reset view shows only when the path differs from the selected name.
 */
package unnamed

import com.welririx.trimphotolib.module.init.AlbumInitActivity

import android.view.View

class AlbumInitPathCallback(val activity: AlbumInitActivity) :
    Function1<Result<Any?>, Unit> {
    override fun invoke(result: Result<Any?>) {
        // A failed result, a non-map payload or a missing key returns without changing the
        // activity.
        val path = (result.getOrNull() as? Map<*, *>)?.get("path")?.toString() ?: return
        activity.selectedPath = path
        if (path.isNotEmpty()) {
            activity.translateSelectedPath()
            activity.binding.tvReset.visibility =
                if (activity.selectedPath == activity.selectedName) View.GONE else View.VISIBLE
        }
    }
}
