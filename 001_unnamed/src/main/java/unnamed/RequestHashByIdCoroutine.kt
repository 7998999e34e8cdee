/*
 * Suspends until the view model's API returns the file hashes for the given ids, then passes the
 * response back unchanged.
 */
package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.FileHashResponseResult
import com.welririx.trimphotolib.bean.Ids

/**
 * 协程函数，根据ID请求文件哈希
 */
private suspend fun requestHashById(
    viewModel: PhotoPreviewViewModel,
    videoIds: Ids
): BaseResponse<FileHashResponseResult> {
    return viewModel.api.getFileHashes(videoIds)
}
