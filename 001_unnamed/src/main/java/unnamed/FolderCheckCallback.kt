package unnamed

import android.content.Intent
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

/**
 * Uploading into the folder page's folder: with write access the phone's photo picker opens for
 * that folder (its result is the page's upload result); without, a tip says so. The kind is the
 * compiled lambda's index (the page uses 1).
 */
class FolderCheckCallback(
    private val fragment: PhotoDirViewFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(hasWriteAccess: Boolean) {
        if (!fragment.isAdded) return
        if (hasWriteAccess) {
            val intent = Intent(fragment.requireContext(), SelectLocalPhotoActivity::class.java)
            intent.putExtra("folder_path", fragment.viewModel.dirPath)
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, PhotoDirViewFragment.REQUEST_CODE_UPLOAD)
        } else {
            ToastUtil.show(StringResources.getString(R.string.nas_current_path_no_access))
        }
    }
}
