/*
 * On click, opens the photo selector for the host activity with the view model's adapter.
 * requireActivity throws if the fragment is detached.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.welririx.libphoto.ui.PhotoFragment

class ShareClickListener(
    val photoFragment: PhotoFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val requireActivity : FragmentActivity = photoFragment.requireActivity()
        PhotoSelectorLauncher.openPhotoSelector(activity = requireActivity, adapter = photoFragment.viewModel().adapter)
    }
}
