/*
 * Handles the sort button. In the root directory it stores the order opposite to the current one
 * in AlbumPrefs and refreshes; elsewhere it shows a FileSortConfig whose changes refresh through
 * ViewModelRefreshAction.
 */
package unnamed

import android.view.View

class SortModeClickListener(private val fragment: PhotoDirViewFragment): View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            if (fragment.viewModel.isRootDir) {
                AlbumPrefs.instance().putString(if (viewModel.descending) "asc" else "desc", "dir_sort_mode_key")
                refreshIfNeeded()
            } else {
                FileSortConfig(requireContext()).apply {
                    basicOnly = fragment.viewModel.isRootDir
                    sortChangeListener = ViewModelRefreshAction(this@run)
                    show()
                }
            }
        }
    }
}
