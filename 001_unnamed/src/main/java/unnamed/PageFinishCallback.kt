package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Hands each page the preview dialog's pager creates to the dialog, which binds the current one. */
class PageFinishCallback(private val dialog: PhotoPreviewDialog) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        dialog.onPageFragmentCreated(f)
    }
}
