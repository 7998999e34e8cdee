/*
 * Emits selection state to the upload view model's title flows: it first clears the primary flow
 * when primary is enabled, then sends select mode and files to the secondary flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.SelectInfo

suspend fun toggleSelectModel(fragment: PhotoDirViewFragment, files: List<AlbumFile<Any>>) {
    (if (fragment.uploadViewModel?.isPrimaryEnabled == true) {
            fragment.uploadViewModel?.titleUi?.primaryFlow
        } else null)?.emit(
        SelectInfo(
            false,
            ArrayList()
        )
    )
    fragment.uploadViewModel?.titleUi?.secondaryFlow?.emit(
        SelectInfo(
            fragment.isSelectMode,
            files
        )
    )
}
