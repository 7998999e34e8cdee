/*
 * Handles one of two click actions, picked by action. A value of 0 flips the
 * DateAlbumDetailFragment sort order, updates its sort label and reloads the photos. Any other
 * value starts ReleaseSpaceActivity from a ReleaseSpaceEntryFragment. The owner must be the
 * fragment type its action expects, or the cast throws.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.content.Intent
import android.view.View
import com.welririx.libstyle.R.string
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity

class DetailActionClickListener(private val owner : BaseVMFragment<*, *>, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (owner as DateAlbumDetailFragment).apply {
                    sortOrder = if (sortOrder == "desc") "asc" else "desc"
                    binding.tvSequence.text = getString(
                        if (sortOrder == "asc") string.icon_sort_asc else string.icon_sort_desc
                    )
                    // When there is no album, the photos are reloaded with album id -1.
                    viewModel.loadSortedPhotos(viewModel.album?.albumId ?: -1L, sortOrder)
                }
            }
            else -> {
                (owner as ReleaseSpaceEntryFragment).startActivity(Intent(owner.requireContext(), ReleaseSpaceActivity::class.java))
            }
        }
    }
}
