package unnamed

import com.welririx.trimphotolib.bean.RenameRequest

suspend fun PhotoPreviewViewModel.requestReName(renameRequest: RenameRequest): ResultData<Boolean> {
    // Any exception from renameFile reaches the caller unchanged.
    return api.renameFile(renameRequest)
}
