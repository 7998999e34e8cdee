/*
 * Routes each photo action from the flow to its UI step: a folder reload, a rename, create-folder
 * or delete dialog, a Flutter cover picker, or the move/copy edit page. Rename, delete and cover
 * change read their targets from the "selected_data" entry of the action's params. With no params
 * they build a single item for the current directory. The original params travel on to the confirm
 * or result handler.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.PhotoAction
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class PhotoActionEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<PhotoAction> {
    override suspend fun emit(value: PhotoAction) {
        val action = value
        when (action.actionType) {
            PhotoActionType.UploadToDir -> {
                fragment.loadCurrentFolder()
            }

            PhotoActionType.Rename -> {
                val params = action.params
                // Without params the open directory itself is the target: one item whose path and
                // id are the directory path and whose name is its last path segment.
                val selectedData = if (params != null) {
                    params["selected_data"] as MutableList<AlbumFile<Any>>
                } else {
                    mutableListOf(
                        AlbumFile<Any>(ItemType.Nomal).let {
                            val file = File(fragment.viewModel.dirPath)
                            it.path = fragment.viewModel.dirPath
                            it.name = file.name
                            it.id = fragment.viewModel.dirPath
                            it
                        }
                    )
                }
                // The dialog is filled with the first selected item's name, and the last argument
                // tells whether that item is a directory.
                val renameD = EditTextDialog(
                    fragment.requireContext(),
                    StringResources.getString(R.string.dir_view_rename),
                    selectedData[0].name,
                    StringResources.getString(R.string.dir_view_rename_empty_err),
                    selectedData[0].isDir()
                )
                // RenameAlbumFileAction handles confirmation and receives the whole selection and
                // the original params.
                renameD.onConfirm = RenameAlbumFileAction(fragment, selectedData, params)
                renameD.show()
            }

            PhotoActionType.NewDir -> {
                fragment.showCreateDirDialog()
            }

            PhotoActionType.Delete -> {
                val params = action.params
                val selectedData = if (params != null) {
                    params["selected_data"] as MutableList<AlbumFile<Any>>
                } else {
                    mutableListOf(
                        AlbumFile<Any>(ItemType.Nomal).let {
                            val file = File(fragment.viewModel.dirPath)
                            it.path = fragment.viewModel.dirPath
                            it.name = file.name
                            it.id = fragment.viewModel.dirPath
                            it
                        }
                    )
                }

                val w = CommonDialog(fragment.requireContext(), CommonDialog.DialogType.Warn)
                w.setTitleText(StringResources.getString(R.string.deleteTitle))
                // The message shows the selection size, e.g. three selected items give "3".
                w.setContentText(
                    StringResources.formatString(
                        R.string.delete_pictures,
                        selectedData.size.toString()
                    )
                )
                w.setConfirmText(StringResources.getString(R.string.delete))
                w.setCancelText(StringResources.getString(R.string.cancel))
                w.show()
                // AlbumConfirmCallback handles confirmation and receives the selection and the
                // params.
                w.listener = AlbumConfirmCallback(fragment, selectedData as List<AlbumFile<Any>>, params)
            }

            PhotoActionType.ChangePoster -> {
                val params = action.params
                val selectedData = if (params != null) {
                    params["selected_data"] as MutableList<AlbumFile<Any>>
                } else {
                    mutableListOf(
                        AlbumFile<Any>(ItemType.Nomal).let {
                            // This fallback uses the fragment's folderPath rather than the view
                            // model's dirPath, and it requires folderPath to be non-null.
                            val file = File(fragment.folderPath!!)
                            it.path = fragment.folderPath
                            it.name = file.name
                            it.id = fragment.folderPath
                            it
                        }
                    )
                }
                // runCatching turns an empty selection, where first() throws, into an empty path.
                // An empty or null path skips the cover picker.
                val coverPath =
                    runCatching { selectedData.first().path }.getOrDefault("")
                if (!coverPath.isNullOrEmpty()) {
                    val param = hashMapOf<String, Any>(
                        "path" to coverPath
                    )
                    val navParam =
                        NavFlutterParams(
                            RoutePath.selectFolderCover.getPath(),
                            param
                        )
                    // The cover page receives the path. Its result goes to CoversResultHandler,
                    // and nothing opens if no navigator is set.
                    FlutterEngineHolder.flutterNavigator?.pushToFlutter(navParam, CoversResultHandler(fragment, coverPath, params))
                }
            }

            PhotoActionType.MoveTo -> {
                // Move and copy share one edit page, told apart by the mode text and given the raw
                // params, which may be null.
                with(PhotoDirViewFragment) { fragment.launchEditPage("move", action.params) }
            }

            PhotoActionType.CopyTo -> {
                with(PhotoDirViewFragment) { fragment.launchEditPage("copy", action.params) }
            }
        }
    }
}
