package unnamed

import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.DirViewDeleteRequest
import com.welririx.trimphotolib.bean.Ids
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the confirmed folder entries: folders by name (by full path in the root folder, as
 * the covers request names them), files by id. Deleted files leave the list at once; a deleted
 * folder reloads the page.
 */
class AlbumFilesCoroutine(
    private val albumFiles: List<AlbumFile<Any>>,
    private val viewModel: PhotoDirViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dirs = albumFiles.filter { it.isDir() }.mapNotNull { if (viewModel.isRootDir) it.path else it.name }
        val ids = albumFiles.filterNot { it.isDir() }.mapNotNull { it.id?.toLongOrNull() }
        val request = DirViewDeleteRequest(dirs, ids, viewModel.dirPath)
        val response = PhotoHttpUtil.requestNetworkSuspend { viewModel.api.deleteFiles(request) }
        if (!response.isSuccess()) return
        if (ids.isNotEmpty()) viewModel.uiFlows.deleteFlow.emit(Ids(ids))
        if (dirs.isNotEmpty()) viewModel.fetchData(true)
    }
}
