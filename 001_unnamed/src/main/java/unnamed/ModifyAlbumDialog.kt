/*
 * Shows an album's name, cover and media count above a set of action rows, and reports the tapped
 * row to onActionListener as an AlbumAction. The album values are read into fields at
 * construction. onInitViews then works out the user's permission and sets which rows are visible
 * from that permission, the shared state and whether the album is empty. onClick forwards the
 * chosen action and then dismisses the dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.DialogModifyAlbumBinding

class ModifyAlbumDialog(
    context: Context,
    private val album: AlbumResult.Album,
    private val showTitle: Boolean
) : BaseAdaptPadDialog<DialogModifyAlbumBinding>(context), View.OnClickListener {
    /**
     * Set by the caller before the user taps; while it is null, a tap only dismisses the dialog.
     */
    var onActionListener: ((AlbumAction) -> Unit)? = null
    /**
     * Starts as All and is replaced in onInitViews; it decides which action rows stay visible.
     */
    private var permission = AlbumPermission.All
    private val albumName = album.albumName
    private val posterUrl = album.mPosterUrl
    /**
     * Photos plus videos, used both to pick the plural form and as the number shown; for example,
     * 3 photos and 2 videos give 5.
     */
    private val mediaCount = album.videoCount + album.photoCount
    private val isEmptyAlbum = album.photoCount == 0 && album.videoCount == 0
    /**
     * Only the value 1 counts as shared; any other value takes the unshared branches below.
     */
    private val isShared = album.shared == 1

    override fun getDimAmount(): Float = 0.7f

    override fun onInitViews() {
        super.onInitViews()
        // Maps the raw grant value by comparing it with each permission's value; any value that
        // matches neither Add nor Read falls back to All.
        permission = when (album.grantPermission) {
            AlbumPermission.Add.permissionValue() -> AlbumPermission.Add
            AlbumPermission.Read.permissionValue() -> AlbumPermission.Read
            else -> AlbumPermission.All
        }
        // The album owner always gets full permission.
        if (UserSession.userInfo?.id?.toInt() == album.ownerId) {
            permission = AlbumPermission.All
        }
        mBinding.tvAlbumName.text = albumName
        mBinding.ivAlbumCover.loadCenterCrop(ImageUrlUtils.normalizeUrl(posterUrl))
        mBinding.tvPicCount.text = StringResources.getQuantityString(R.plurals.album_desc, mediaCount, mediaCount)
        mBinding.llAddPhoto.setOnClickListener(this)
        if (isEmptyAlbum) {
            mBinding.llDownloadAll.visibility = View.GONE
        } else {
            mBinding.llDownloadAll.setOnClickListener(this)
            mBinding.llDownloadAll.visibility = View.VISIBLE
        }
        if (isShared) {
            mBinding.llShare.visibility = View.GONE
            mBinding.llModifyShare.visibility = View.VISIBLE
            mBinding.llModifyShare.setOnClickListener(this)
        } else {
            mBinding.llShare.visibility = View.VISIBLE
            mBinding.llShare.setOnClickListener(this)
            mBinding.llModifyShare.visibility = View.GONE
        }
        // These listeners are attached before the permission checks, so rows hidden below still
        // hold a listener but cannot be tapped while gone.
        mBinding.llRename.setOnClickListener(this)
        mBinding.llAlbumSetting.setOnClickListener(this)
        mBinding.llModifyCover.setOnClickListener(this)
        mBinding.llDeleteAlbum.setOnClickListener(this)
        mBinding.llOutShare.setOnClickListener(this)
        // With restricted permission every editing row is hidden first, and then only the rows
        // that Add allows are shown again; Read therefore leaves only Download (when the album has
        // media) and the title.
        if (permission != AlbumPermission.All) {
            mBinding.llAddPhoto.visibility = View.GONE
            mBinding.llRename.visibility = View.GONE
            mBinding.llDeleteAlbum.visibility = View.GONE
            mBinding.llShare.visibility = View.GONE
            mBinding.llModifyShare.visibility = View.GONE
            mBinding.llAlbumSetting.visibility = View.GONE
            mBinding.llModifyCover.visibility = View.GONE
            mBinding.llOutShare.visibility = View.GONE
            // Add permission may add photos and, for an unshared album only, open album settings.
            if (permission == AlbumPermission.Add) {
                mBinding.llAddPhoto.visibility = View.VISIBLE
                if (!isShared) {
                    mBinding.llAlbumSetting.visibility = View.VISIBLE
                } else {
                    mBinding.llAlbumSetting.visibility = View.GONE
                }
            }
        } else {
            mBinding.llModifyCover.visibility = View.VISIBLE
            // The preference defaults to true, so unless it is set to false, out-share shows only
            // when the login info has admin equal to 1; missing login info hides it.
            val outShareAdminOnly = AlbumPrefs.getInstance().getBoolean("out_share_admin", true)
            if (outShareAdminOnly) {
                if (UserSession.loginInfo?.admin == 1) {
                    mBinding.llOutShare.visibility = View.VISIBLE
                } else {
                    mBinding.llOutShare.visibility = View.GONE
                }
            } else {
                mBinding.llOutShare.visibility = View.VISIBLE
            }
        }
        if (showTitle) {
            mBinding.llTitle.visibility = View.VISIBLE
        } else {
            mBinding.llTitle.visibility = View.GONE
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        // The status bar is styled only when a window exists, and only after the base layout has
        // run.
        window?.let { w ->
            SystemBarsStyler.styleStatusBarForTheme(w, 6)
        }
    }

    override fun onClick(v: View?) {
        when {
            v === mBinding.llAddPhoto -> {
                onActionListener?.invoke(AlbumAction.Add)
            }
            v === mBinding.llDownloadAll -> {
                onActionListener?.invoke(AlbumAction.Download)
            }
            v === mBinding.llRename -> {
                onActionListener?.invoke(AlbumAction.Rename)
            }
            v === mBinding.llDeleteAlbum -> {
                onActionListener?.invoke(AlbumAction.Delete)
            }
            v === mBinding.llModifyShare -> {
                onActionListener?.invoke(AlbumAction.ModifyShare)
            }
            v === mBinding.llShare -> {
                onActionListener?.invoke(AlbumAction.Share)
            }
            v === mBinding.llAlbumSetting -> {
                onActionListener?.invoke(AlbumAction.AlbumSetting)
            }
            v === mBinding.llModifyCover -> {
                // The cover row reports AlbumAction.Recover.
                onActionListener?.invoke(AlbumAction.Recover)
            }
            v === mBinding.llOutShare -> {
                onActionListener?.invoke(AlbumAction.OutShare)
            }
        }
        // Runs for every click after the listener, so the dialog closes even when no branch
        // matched or no listener is set.
        dismiss()
    }
}
