package unnamed

import com.welririx.trimphotolib.bean.AlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult

/**
 * 获取分享给我的相册，并把结果 emit 到 [ShareViewModel] 的相册 flow。
 * - 返回非空：拷贝 list 后 emit；
 * - 返回 null：emit `null`。
 */
class ToMeAlbumsFetcher(
    private val viewModel: ShareViewModel,
    private val request: AlbumRequest
) {

    suspend fun fetch() {
        // The request runs through RequestExecutor, and a null result is passed on as null rather
        // than as an empty list.
        val result: AlbumResult? = RequestExecutor.execute { viewModel.requestToMeAlbums(request) }
        val albumsFlow = viewModel.shareData.albumsFlow
        if (result == null) {
            // 无结果：emit null
            albumsFlow.emit(null)
        } else {
            // 有结果：拷贝一份 list 后 emit
            albumsFlow.emit(result.list.toMutableList())
        }
    }
}
