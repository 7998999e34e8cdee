/*
 * Runs the action picked from the album detail menu, chosen by the action's enum ordinal, and then
 * always dismisses the menu dialog. Most branches hand off to something else: the page fragments
 * that are present, rename or delete dialogs, a storage permission request that runs
 * AlbumDetailAction, Flutter share pages, album settings, or a share-link check on the view
 * model's scope. Because dispatch goes by ordinal, reordering AlbumAction changes which branch
 * runs.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import java.util.HashMap
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import kotlinx.coroutines.launch

class AlbumDetailActionHandler(
    @JvmField val activity: AlbumDetailActivity,
    @JvmField val album: AlbumResult.Album,
    @JvmField val dialog: ModifyAlbumDialog
) : (AlbumAction) -> Unit {
    override fun invoke(value: AlbumAction) {
        val event = value
        // An ordinal above 8 throws NoWhenBranchMatchedException, and the dialog is then left open
        // because the dismiss call is never reached.
        val index = event.ordinal;
        when(index) {
            0 -> {
                // "Add photos": the page's add dialog (from the phone or the NAS), as the title bar's + opens it; null pages are skipped.
                activity.dateFragment?.showAddPhotoDialog()
                activity.normalFragment?.showAddPhotoDialog()
                activity.babyFragment?.showAddPhotoDialog()
            }
            2 -> {
                val title = activity.resources.getString(R.string.renameAlbum)
                // The `!!` throws if the view model has not loaded an album yet.
                val current = activity.viewModel.album!!
                val albumName = current.albumName
                val hint = activity.resources.getString(R.string.emptyAlbumName)
                val editDialog = CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(activity, title, hint, albumName)
                // The confirmed text goes to ActivityActionHandler with kind 0, and the name is
                // checked only there.
                editDialog.onConfirm = { ActivityActionHandler(activity, 0)(it) }
                editDialog.show()
            }
            3 -> {
                // "Change cover" (AlbumAction.Recover): the page's cover picker.
                activity.normalFragment?.startEditAlbum()
                activity.dateFragment?.startEditAlbum()
                activity.babyFragment?.startEditAlbum()
            }
            4 -> {
                val commonDialog = CommonDialog(activity, CommonDialog.DialogType.Warn, 17, 8)
                commonDialog.setTitle(activity.getString(R.string.deleteAlbum))
                commonDialog.setContent(activity.getString(R.string.deleteAlbumTip))
                commonDialog.setCancelText(activity.getString(R.string.cancel))
                commonDialog.setConfirmText(activity.getString(R.string.delete))
                // Nothing is deleted here; deletion happens only through this listener once the
                // user confirms.
                commonDialog.listener = DeleteAlbumConfirmListener(activity)
                commonDialog.show()
            }
            1 -> {
                // AlbumDetailAction runs only in the success callback, and it uses the album
                // passed to the constructor rather than the view model's current album.
                StoragePermissionHelper.requestPermissions(
                    activity,
                    arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE"),
                    succ = { AlbumDetailAction(album)(Unit) },
                )
            }
            6 -> {
                val map = HashMap<String, Any>()
                val current = activity.viewModel.album
                // Falls back to 0L when no album is loaded.
                map["albumId"] = current?.albumId ?: 0L
                // The sheet gets 90% of the screen height, so a 2400 px screen gives 2160f.
                map["dialogHeight"] = ScreenUtils.screenHeight() * 0.9f
                val params = NavFlutterParams(PageRoutes.albumShareCreatePage.path, map)
                FlutterEngineHolder.routeManager?.pushToFlutterDialog(params, null)
            }
            5 -> {
                val map = HashMap<String, Any>()
                map["albumId"] = album.albumId.toInt()
                map["showVertical"] = true
                val params = NavFlutterParams(PageRoutes.albumShareSettingPage.path, map)
                FlutterEngineHolder.routeManager?.pushToFlutter(params, null)
            }
            7 -> {
                activity.openAlbumSetting(
                    activity.viewModel.album,
                    activity.readOnly
                )
            }
            8 -> {
                val selected = activity.viewModel.album
                if (selected != null) {
                    val activityViewModel = activity.viewModel
                    // hadShareLinks runs inside a coroutine on the view model's scope, and the
                    // step is skipped when no album is selected.
                    activityViewModel.viewModelScope.launch { activityViewModel.hadShareLinks(selected) }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Runs after every branch, including the permission branch, before any permission result
        // comes back.
        dialog.dismiss()
    }
}
