/*
 * Runs one of two actions, chosen by the action code given at construction, on whichever screen
 * hosts it. The code also decides what the argument must be: a String name for code 0 and an
 * OnBackPressedCallback for any other code. The host and the argument are cast without checks, so
 * a host or argument of the wrong type throws at the cast.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.RenameAlbumRequest
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity
import kotlinx.coroutines.launch

/**
 * Action 0 renames the album shown in [AlbumDetailActivity];
 * any other action handles back presses in [ReleaseSpaceActivity].
 */
class ActivityActionHandler(val uiActivity: BaseTitleVmActivity<*, *>, val action: Int) :
    Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (action) {
            0 -> {
                val activity = uiActivity as AlbumDetailActivity
                val newAlbumName = arg as String
                // An empty name is replaced by the emptyAlbumName string resource, so the rename
                // request never carries an empty name.
                val newS = newAlbumName.ifEmpty {
                    activity.resources.getString(R.string.emptyAlbumName)
                }
                // Throws if the view model has no album loaded.
                val albumId = activity.viewModel.album!!.albumId
                val request = RenameAlbumRequest(albumId, newS)
                val viewModel = activity.viewModel
                // The rename runs in the view model's scope, so invoke returns Unit at once
                // without waiting for it to finish.
                viewModel.viewModelScope.launch {
                    viewModel.renameAlbum(request)
                }
                return Unit
            }
            else -> {
                val activity = uiActivity as ReleaseSpaceActivity
                val callback = arg as OnBackPressedCallback
                val preview = activity.findPreviewFragment()
                var position = 0
                if (preview != null) {
                    val pictures = ArrayList<PictureInfo>()
                    // Selected items that the mapper cannot convert are dropped, so positions here
                    // count only the items that converted.
                    for (item in activity.viewModel.stateStore.state.value.selection.items) {
                        val info = PictureInfoMapper.toPictureInfo(item, item.media)
                        if (info != null) {
                            pictures.add(info)
                        }
                    }
                    // index of the currently selected picture, falling back to the first one
                    val index = pictures.indexOfFirst {
                        it.fileId == activity.viewModel.stateStore.state.value.preview.currentId
                    }
                    if (index >= 0) {
                        position = index
                    }
                    // getOrNull keeps an out-of-range position from throwing. exitPreviewToSource then
                    // receives a null path.
                    val info = activity.previewSession()?.pictures?.getOrNull(position)
                    activity.exitPreviewToSource(position, info?.path)
                    return Unit
                }
                // let the dispatcher handle the back press without this callback
                callback.isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
                callback.isEnabled = true
                return Unit
            }
        }
    }
}
