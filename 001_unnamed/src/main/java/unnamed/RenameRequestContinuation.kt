/*
 * Suspends on the view model's api to rename a file and returns the wrapped rename result
 * unchanged.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.RenameRequest
import com.welririx.trimphotolib.bean.RenameResult

suspend fun PhotoPreviewViewModel.requestReName(renameRequest: RenameRequest): BaseResponse<RenameResult> {
    return api.renameFile(renameRequest)
}
