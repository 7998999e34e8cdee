/*
 * A Runnable that does one of two view jobs, chosen by mode, and casts host to the screen that job
 * needs. It touches views, so it must run on the thread that owns them. A host that does not match
 * its mode fails with ClassCastException.
 */
package unnamed

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.databinding.ActivitySelectLocalPhotoBinding
import com.welririx.trimphotolib.databinding.FragmentAisearchBinding
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

/**
 * Runnable task for deferred UI updates.
 * mode 0 = refresh the visible item range of the AI search result list
 * other modes = clear the top padding of the select-local-photo root and request insets again
 */
class DeferredUiTask(val host: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Only an AiSearchFragment host works for mode 0.
                val fragment = host as AiSearchFragment
                val firstVisible = (fragment.binding as FragmentAisearchBinding).rvResult.layoutManager
                    .let { it as GridLayoutManager }
                    .findFirstVisibleItemPosition()
                val lastVisible = (fragment.binding as FragmentAisearchBinding).rvResult.layoutManager
                    .let { it as GridLayoutManager }
                    .findLastVisibleItemPosition()
                // Both positions are -1 when nothing is laid out, so this check skips an empty or
                // unlaid list. For example, first 3 and last 8 refresh 6 rows starting at 3.
                if (firstVisible >= 0 && firstVisible <= lastVisible) {
                    fragment.adapter?.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1)
                }
            }
            else -> {
                val activity = host as SelectLocalPhotoActivity
                // Only the top padding is reset to zero; the left, right and bottom padding stay
                // as they are.
                val topOffset = 0
                val binding = activity.binding as ActivitySelectLocalPhotoBinding
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    topOffset,
                    binding.root.paddingRight,
                    binding.root.paddingBottom
                )
                // Asks the root to dispatch window insets again after the padding reset, so any
                // insets handling runs against the new padding.
                ViewCompat.requestApplyInsets(binding.root)
            }
        }
    }
}
