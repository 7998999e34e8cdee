/*
 * Handles a NAS access result by kind: kind 0 tells the fragment's view model to fetch again, and
 * any other kind updates a NasAccessDialog.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.NasStorageAccess

class NasAccessCallback(
    private val target: Any,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val fragment = target as PhotoDirViewFragment
                fragment.viewModel.fetchData(true)
            }
            else -> {
                val dialog = target as NasAccessDialog
                val access: NasStorageAccess = (value as NasStorageAccess)
                // With access, the dialog's local-selection callback gets the fixed key
                // "local_pic".
                if (access.hadAccess) {
                    dialog.onLocalSelected?.invoke("local_pic")
                } else {
                    // Having another accessible path picks the "current path" message over the
                    // general no-access one.
                    dialog.showTip(if (access.hadOtherAccessPath) {
                        StringResources.getString(R.string.nas_current_path_no_access)
                    } else {
                        StringResources.getString(R.string.nas_no_access)
                    })
                }
                // Dismisses in both branches, after the callback or tip.
                dialog.dismiss()
            }
        }
    }
}
