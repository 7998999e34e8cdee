/*
 * Renames one album file or directory through a network request, then updates the in-memory file
 * and the view model's UI flows. The request names a directory by its name and a file by its
 * numeric id. If the renamed entry is the directory currently shown, the view model switches to
 * the new path; otherwise the change is announced through a directory notify or a file detail
 * reload.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.RenameRequest
import com.welririx.trimphotolib.bean.RenameResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File

/**
 * 文件重命名工作类
 *
 * 负责提交重命名请求，并根据重命名结果刷新相应的 UI 状态。
 *
 * @param file 需要重命名的文件或目录
 * @param newName 新名称
 * @param viewModel 持有 UI 状态流的视图模型
 */
class FileRenameJob(
    private val file: AlbumFile<Any>,
    private val newName: String,
    private val viewModel: PhotoDirViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        val request = if (file.isDir()) RenameRequest(file.name, null, newName, file.parentPath)
        else RenameRequest(null, file.id?.toLong(), newName, file.parentPath)
        // 重命名当前目录
        val needRefreshList = file.path == viewModel.dirPath
        // needRefreshList is computed before file.path is overwritten, so it compares against the
        // old path. A null result returns early and leaves the file and the UI unchanged.
        val result = scope.async { PhotoHttpUtil.requestNetwork { viewModel.requestReName(request) } as RenameResult? }.await() ?: return
        file.name = newName
        file.path = result.newPath
        if (needRefreshList) {
            viewModel.dirPath = result.newPath
            viewModel.uiFlows.pathFlow.emit(viewModel.dirPath)
            // Refreshes the related list of the renamed directory's parent; a path with no parent
            // skips the refresh.
            File(viewModel.dirPath).parent?.let { viewModel.refreshRelevancyList(it) }
            ToastUtil.showToast(scope, StringResources.getString(R.string.dir_view_rename_success))
        } else {
            // A directory elsewhere is signalled by its id on notifyFlow, while a file has its
            // detail reloaded by its id as a string.
            if (file.isDir()) {
                viewModel.uiFlows.notifyFlow.emit(
                    NotifyPhotos(
                        false,
                        paysLoad = NotifyType.Notify_Normal,
                        uniqueId = listOfNotNull(file.id)
                    )
                )
                ToastUtil.showToast(scope, StringResources.getString(R.string.dir_view_rename_success))
            } else {
                viewModel.updateImageDetailByIds(listOf("${file.id}"))
                ToastUtil.showToast(scope, StringResources.getString(R.string.dir_view_rename_success))
            }
        }
    }
}
