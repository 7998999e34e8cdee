/*
 * Result callback whose id picks the branch. With id 0 the owner is an AlbumFragment: a result map
 * naming an album id reloads the list and opens that album's detail page. Any other id treats the
 * owner as a PhotosFragment: a result map with a path is passed to requestDeleteByPath, and
 * reloadAll runs only if that returns true. Failed or non-map results end with no action.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NavigationHandler(val obj: Any, val id: Int) : (Result<Any?>) -> Unit {
    override operator fun invoke(result: Result<Any?>) {
        return when (this.id) {
            0 -> {
                // This cast is outside runCatching, so pairing id 0 with any other owner type
                // throws.
                val fragment = this.obj as AlbumFragment

                // 1. 处理结果
                if (result.isFailure) {
                    return Unit
                }

                // Any cast failure inside, such as a non-map result or a wrongly typed value, is
                // caught and discarded, so nothing navigates.
                runCatching {
                    // 2. 安全解析参数
                    val map = result.getOrNull() as HashMap<String, Any>
                    // A missing key gives -1, which skips navigation entirely.
                    val albumId = if (map.containsKey("albumId")) map["albumId"] as Int else -1
                    val isBabyAlbum =
                        if (map.containsKey("isBabyAlbum")) map["isBabyAlbum"] as Boolean else false
                    // Defaults example: a map holding only albumId=5 opens album 5 with Timeline
                    // display and Normal category.
                    val isTimelineMode =
                        if (map.containsKey("isTimelineMode")) map["isTimelineMode"] as Boolean else true

                    // 3. 导航
                    if (albumId != -1) {
                        // A new album was made: the list is reloaded before its page opens.
                        fragment.reload()
                        // 第三个参数传 isTimelineMode
                        val album = AlbumResult.Album.generateDefault(
                            albumId.toLong(),
                            "",
                            if (isTimelineMode) DisplayType.Timeline.code else DisplayType.Normal.code,
                            if (isBabyAlbum) AlbumCategory.Baby.code else AlbumCategory.Normal.code
                        )
                        // Runs only after reload, with the fragment's context; requireContext
                        // throws if the fragment is detached.
                        AlbumDetailActivity.Launcher.start(fragment.requireContext(), album, null)
                    }
                }

                Unit
            }

            else -> {
                val fragment = this.obj as PhotosFragment
                // A failed result gives null from getOrNull and lands in the early return below,
                // so this branch needs no separate isFailure check.
                val map = result.getOrNull() as? Map<*, *>
                if (map == null) {
                    return Unit
                }

                // Any non-null value is turned into text with toString; a missing or null path
                // skips the request.
                val path = map["path"]?.toString()
                if (path != null) {
                    val viewModel = fragment.viewModel

                    // 在这里启动协程 (viewModelScope -> launch)
                    viewModel.viewModelScope.launch {
                        // Runs in viewModelScope, so the work is cancelled together with the view
                        // model.
                        if (PhotoPreviewViewModel.requestDeleteByPath(viewModel, path)) PhotoPreviewViewModel.reloadAll(viewModel)
                    }
                }

                Unit
            }
        }
    }
}
