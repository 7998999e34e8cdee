/*
 * On a click, builds a CommonDialog with the merge-all title and message plus cancel and confirm
 * buttons. It then attaches an AllConfirmListener for the fragment and shows the dialog.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.R

class MergeDialogClickListener(
    val fragment: PhotoListFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val dialog = CommonDialog(fragment.requireContext()).apply {
            setTitle(fragment.getString(R.string.mergeAll))
            setMessage(fragment.getString(R.string.mergeAllContent))
            setNegativeButton(fragment.getString(R.string.cancel))
            setPositiveButton(fragment.getString(R.string.confirm))
            listener =
                PhotoListFragment.AllConfirmListener(fragment)
        }
        dialog.show()
    }
}
