package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Hands the preview dialog's pager's page that becomes current (the pager resumes only its current page, also after
 * a swipe) to the dialog, which binds it.
 */
class PageFinishCallback(private val dialog: PhotoPreviewDialog) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        dialog.onPageFragmentCreated(f)
    }
}
