/*
 * Click handler that opens the fragment's create-directory dialog for any clicked view.
 */
package unnamed

import android.view.View

class CreateDirClickListener(private val photoDirViewFragment: PhotoDirViewFragment) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        photoDirViewFragment.showCreateDirDialog()
    }
}
