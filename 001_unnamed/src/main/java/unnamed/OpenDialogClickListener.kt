/*
 * On click, it shows a PicSortSettings dialog whose sortChangeListener is set to a
 * SortOptionsApplier for the same fragment.
 */
package unnamed

import android.view.View

class OpenDialogClickListener(private val fragment: NormalAlbumDetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {

        PicSortSettings(fragment.requireContext()).apply {
            this.sortChangeListener = SortOptionsApplier(fragment)
        }.show()
    }
}
