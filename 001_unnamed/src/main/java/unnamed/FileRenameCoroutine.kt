/*
 * Sends a rename request for one photo, waits for the reply, and on success refreshes that photo's
 * details and shows a toast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.RenameRequest
import com.welririx.trimphotolib.bean.RenameResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun fileRenameCoroutine(scope: CoroutineScope, newName: String, item: PhotoItem?, viewModel: PicLibViewModel) {
    // The new name gets the item's suffix, so "trip" with suffix "jpg" becomes "trip.jpg".
    val request = RenameRequest(
        oldDirName = null,
        id = item?.photoDetail?.id,
        newName = String.format("%s.%s", newName, item?.getSuffixName()),
        path = item?.parentPath
    )
    val result = scope.async {
        PhotoHttpUtil.requestNetwork<RenameResult> {
            viewModel.api.renameFile(request)
        }
    }
    // A null result skips both the detail refresh and the toast.
    result.await()?.let {
        viewModel.updateImageDetailByIds(listOf(item?.photoDetail?.id.toString()))
        ToastUtil.showToast(scope, StringResources.getString(R.string.dir_view_rename_success))
    }
}
