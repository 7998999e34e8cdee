/*
 * Turns a Boolean loading flag into screen state: it stores the flag as enableReset, shows or
 * hides the llModel row, and sets whether tvEnter is enabled.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.init.AlbumInitActivity

class AlbumInitLoadingObserver(private val activity: AlbumInitActivity) : Function1<Boolean, kotlin.Unit> {
    override fun invoke(loading: Boolean) {
        activity.enableReset = loading
        if (loading) {
            if (activity.enableNext) activity.binding.llModel.visibility = View.VISIBLE
            // While loading, tvEnter is enabled only if hasEnoughSpace accepts the selected pool;
            // with no selected pool, its state is left as it was.
            activity.selectedPool?.let {
                AlbumInitActivity.setViewEnabledWithParent(activity.binding.tvEnter, AlbumInitActivity.hasEnoughSpace(it))
            }
        } else {
            activity.binding.llModel.visibility = View.GONE
            AlbumInitActivity.setViewEnabledWithParent(activity.binding.tvEnter, true)
        }
    }
}
