/*
 * Dispatches one album menu choice for a single album in an album list fragment, acting as a
 * function object that takes an AlbumAction. Each branch opens its own follow-up: an add-photo
 * dialog, a rename or delete dialog wired to callbacks that get the same fragment and album, a
 * cover-picking activity started through the fragment's result launcher, a Flutter page pushed
 * through FlutterEngineHolder.routeManager, a storage permission request, or a coroutine on the
 * album view model. Whatever branch runs, the fragment's album menu dialog is dismissed
 * afterwards.
 */
package unnamed

import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import android.Manifest
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.album.detail.SelectCoverForAlbumActivity
import com.welririx.trimphotolib.module.album.detail.SelectCoverForBabyAlbumActivity
import com.welririx.trimphotolib.module.album.detail.SelectCoverForDateAlbumActivity
import kotlinx.coroutines.launch

/**
 * 相册菜单动作处理器
 *
 * 根据不同的菜单动作类型分发到对应的处理逻辑
 *
 * @param fragment 相册列表Fragment
 * @param album 关联的相册对象
 */
class AlbumMenuActionHandler(
    val fragment: AlbumListFragment<*, *>,
    val album: AlbumResult.Album,
) : (AlbumAction) -> Unit {

    /**
     * Called once per menu tap; after the when, the album menu dialog is dismissed, so the
     * follow-up dialog, activity or Flutter page opens as the menu closes.
     */
    override fun invoke(action: AlbumAction) {
        when (action) {
            AlbumAction.Add -> {
                val dialog = AddPhotoDialog(fragment.requireContext())
                // The callback is built with the same fragment and album, so the dialog's outcome
                // is handled for this album.
                dialog.callback = AlbumInfoCallback(fragment, album)
                dialog.show()
            }

            AlbumAction.Rename -> {
                // Pre-filled with the current album name; albumName may be null here, unlike the
                // Flutter params below, where null becomes an empty string.
                val albumNameDialog = CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
                    fragment.requireContext(),
                    fragment.requireContext().resources.getString(R.string.renameAlbum),
                    fragment.requireContext().resources.getString(R.string.emptyAlbumName),
                    album.albumName,
                )
                albumNameDialog.onConfirm = AlbumRenameCallback(fragment, album)
                albumNameDialog.show()
            }

            AlbumAction.Recover -> {
                // Baby category is checked first, so a baby album shown as a timeline still opens
                // the baby cover screen; only non-baby timeline albums get the date screen, and
                // all others get the plain one.
                val targetActivityClass = when {
                    album.category == AlbumCategory.Baby.code() -> SelectCoverForBabyAlbumActivity::class.java
                    album.displayType == DisplayType.Timeline.code() -> SelectCoverForDateAlbumActivity::class.java
                    else -> SelectCoverForAlbumActivity::class.java
                }
                // Started through the fragment's result launcher, so the picked cover comes back
                // to the fragment's registered result callback; the extras carry the album id and
                // the normalized current poster URL.
                fragment.resultLauncher.launch(
                    Intent(fragment.requireContext(), targetActivityClass).apply {
                        putExtra("album_id", album.albumId)
                        putExtra(
                            "cover_url", ImageUrlUtils.normalizeUrl(album.posterUrl)
                        )
                    },
                )
            }

            AlbumAction.Delete -> {
                // Nothing is deleted here; the dialog only shows the warning texts and leaves
                // button handling to AlbumDeleteListener.
                val deleteDialog = CommonDialog(
                        fragment.requireContext(),
                        CommonDialog.DialogType.Warn,
                        17,
                    ).apply {
                        title = fragment.getString(R.string.deleteAlbum)
                        setMessage(fragment.getString(R.string.deleteAlbumTip))
                        setNegativeText(fragment.getString(R.string.cancel))
                        setPositiveText(fragment.getString(R.string.delete))
                    }
                deleteDialog.listener = AlbumDeleteListener(fragment, album)
                deleteDialog.show()
            }

            AlbumAction.AlbumSetting -> {
                // Null albumName and birthday become empty strings because the map holds non-null
                // values; the baby and timeline flags use the same tests as the Recover branch,
                // and dialogHeight is 90% of the screen height, e.g. 2000 gives 1800f.
                val params = hashMapOf<String, Any>(
                    "albumId" to album.albumId,
                    "albumName" to (album.albumName ?: ""),
                    "isCreateAlbum" to false,
                    "isOnlySetting" to false,
                    "isBabyAlbum" to (album.category == AlbumCategory.Baby.code()),
                    "babyBirthday" to (album.birthday ?: ""),
                    "isTimelineMode" to (album.displayType == DisplayType.Timeline.code()),
                    "dialogHeight" to StringResources.screenHeight() * 0.9f,
                )
                val navParams = NavFlutterParams(
                    PageRoutes.conditionAlbumPage.path,
                    params,
                )
                // If routeManager is null the safe call skips the push, so no page opens while the
                // menu is still dismissed; ConditionResultHandler receives the page's result.
                FlutterEngineHolder.routeManager?.pushToFlutter(
                    navParams,
                    ConditionResultHandler(fragment)
                )
            }

            AlbumAction.ModifyShare -> {
                // Here the album id is sent as an Int, whereas the Share and AlbumSetting branches
                // put album.albumId in unconverted.
                val map = hashMapOf<String, Any>(
                    "albumId" to album.albumId.toInt(),
                )
                val navParams = NavFlutterParams(
                    PageRoutes.albumShareSettingPage.path,
                    map,
                )
                FlutterEngineHolder.routeManager?.pushToFlutter(
                    navParams,
                    null
                )
            }

            AlbumAction.Share -> {
                val map = hashMapOf<String, Any>(
                    "albumId" to album.albumId,
                    "dialogHeight" to StringResources.screenHeight() * 0.9f,
                )
                val navParams = NavFlutterParams(
                    PageRoutes.albumShareCreatePage.path,
                    map,
                )
                // Opened as a Flutter dialog rather than a full page, with no result handler.
                FlutterEngineHolder.routeManager?.pushToFlutterDialog(
                    navParams,
                    null
                )
            }

            AlbumAction.Download -> {
                // The download only starts in the success callback, after the storage permission
                // request succeeds.
                StoragePermissionHelper.requestPermissions(
                    fragment.requireActivity(),
                    arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE),
                    succ = { AlbumDetailAction(album)(Unit) },
                )
            }

            AlbumAction.OutShare -> {
                // Assumes the fragment's view model is an AlbumViewModel, and the cast throws
                // otherwise; the check runs in viewModelScope, so it is cancelled when that view
                // model is cleared.
                val viewModel = fragment.getViewModel() as AlbumViewModel
                viewModel.viewModelScope.launch {
                    viewModel.hadShareLinks(album)
                }
            }
        }
        fragment.albumDialog?.dismiss()
    }
}
