/*
 * Base fragment for the album detail page: it fills the share header and permission rows from an
 * AlbumDetailResult and opens the edit, gallery and add-photo screens. It starts one collector per
 * event source, on the view model, AlbumShareHelper, the upload helper and the download cache.
 * Each collector refreshes the list, the header or the whole page. initObserve starts every
 * collector through observeFlows, and onNetwork makes sure the current user is loaded before the
 * album detail. The owner flag set by bindPermission gates startEditAlbum, and setting
 * selectPhotoMap flows through toggleSelectMode and the title bar's select flow back into
 * setSelectMode.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.welririx.libtrimkit.views.PressedLinearLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.welririx.trimphotolib.module.album.gallerypic.SelectPhotoFromGalleryActivity
import com.welririx.trimphotolib.views.NoPaddingTextView
import com.welririx.libframework.framework.base.BaseVMFragment
import kotlinx.coroutines.launch

/**
 * 相册详情页公共基类。
 */
abstract class BaseAlbumDetailFragment<VB : ViewBinding, VM : AlbumPersonPage> :
    BaseVMFragment<VB, VM>(),
    PhotoItemListener {

    /** 上传路由桥接 */
    private val uploadNavigationBridge: UploadNavigationBridge by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first use without locking, so it is meant for the main thread; EmptyState is
        // used when no backupStatusView provider is set or the provider returns null.
        TripPhotoUnifiedEntry.getInstance().backupStatusView?.invoke() ?: EmptyState
    }

    /**
     * The Activity that startEditAlbum opens for editing.
     */
    abstract fun getActivityClass(): Class<*>

    // ── 通用可变状态 ─────────────────────────────────────────────
    @set:JvmName("setSelectModeValue")
    var selectMode: Boolean = false

    /** The page's selected photos: set, they go to the title bar and the bar (the ✕ sets none, which ends the selection as the back key does). */
    var selectPhotoMap: ArrayList<PhotoItem> = arrayListOf()
        set(value) { field = value; toggleSelectMode(value) }

    /**
     * Always the opposite of owner; bindPermission sets both together.
     */
    var notOwner: Boolean = false

    /**
     * True only when the current user's id matches the album's ownerId; startEditAlbum does
     * nothing while it is false.
     */
    var owner: Boolean = false

    var hasMore: Boolean = false

    var isRefreshing: Boolean = false

    var pageIndex: Int = 0

    var sortField: String = "date_time"

    var sortOrder: String = "desc"

    /** The banner under the album header, shown while the app bar is expanded. */
    var banner: View? = null

    /** A list refresh held back while the app bar was collapsed. */
    var pendingRefresh = false

    /**
     * Clears only the pending flag; observeAppBarExpanded calls it before the held-back refresh,
     * so that refresh runs once.
     */
    fun clearBannerState() {
        pendingRefresh = false
    }

    // ── 通用 ActivityResultLauncher ──────────────────────────────
    val pickLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick leaves the list as it is.
            refreshList()
        }
    }

    /**
     * Launched by showAddPhotoDialog's "remote_pic" branch.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result reloads the list.
            refreshList()
        }
    }

    /**
     * Launched by startEditAlbum.
     */
    val editAlbumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        AlbumCoverResultHandler(this).onActivityResult(result)
        // The cover handler sees every result, cancelled ones too; only RESULT_OK reloads the
        // whole page.
        if (result.resultCode == Activity.RESULT_OK) {
            onRefresh()
        }
    }

    // ── PhotoItemListener 默认实现 ───────────────────────────────
    final override fun onItemSelected(position: Int, item: PhotoItem) { super.onItemSelected(position, item) }
    /**
     * Both overrides are final and only defer to the PhotoItemListener defaults, so subclasses
     * can't change item click or select handling.
     */
    final override fun onItemClick(view: View, item: PhotoItem) { super.onItemClick(view, item) }

    // ── Flow 观察 ────────────────────────────────────────────────
    final override fun initObserve() {
        // The base class sets up its own observers first; this page's collectors start after it.
        super.initObserve()
        observeFlows()
    }

    final override fun onNetwork() {
        super.onNetwork()
        // bindPermission compares the album owner with this user's id, so the user is fetched
        // before the detail loads when it isn't cached yet.
        if (FlutterEngineHolder.currentUserInfo == null) {
            val userApi = PhotoHttpUtil.getApiService()
            lifecycleScope.launch {
                FlutterEngineHolder.currentUserInfo = UserSession.requestUserInfo(userApi)
                (viewModel as AlbumDetailViewModel).loadAlbumDetail()
            }
            // Returning here keeps the detail from loading twice; without a cached user, the
            // coroutine above does the load.
            return
        }
        (viewModel as AlbumDetailViewModel).loadAlbumDetail()
    }

    abstract fun setEditable(isEdit: Boolean, isOwner: Boolean)

    /**
     * Each call starts its own collector. Subclasses may override to add more, but should call
     * super to keep these.
     */
    open fun observeFlows() {
        observeRenameAlbum()
        observeDeleteAlbum()
        observeAddPics()
        observePhotoSelect()
        // A selection ended elsewhere (the bar's actions) ends the page's own.
        flowLaunch { PhotoSelectObserver(this@BaseAlbumDetailFragment).observePhotoSelectModel() }
        observeAppBarExpanded()
        observeToast()
        observeUploadEvents()
        observeDownloadStatus()
        observeShareCreateEvents()
        observeAlbumEditEvents()
        observeShareCloseEvents()
        observeShareResultEvents()
        observeShareProgressEvents()
        observeSetPosterEvents()
        observeAlbumUploadEvents()
    }

    /** 分享人员区域绑定 */
    fun bindAlbumHeader(
        rootView: CoordinatorLayout,
        albumDetail: AlbumDetailResult,
        llGrants: LinearLayout,
        tvOpen: AppCompatTextView,
        tvOne: NoPaddingTextView,
        tvMore: NoPaddingTextView
    ) {
        // Any other value of shared hides the grant row, the "more" mark and the open label.
        if (albumDetail.shared == 1) {
            PhotoPageViewUtils.bindClick(llGrants) {
                AlbumShareClickListener(albumDetail).onClick(it)
            }

            // A shared album with no grants keeps only the click handler; no labels are changed.
            if (albumDetail.grants.isNullOrEmpty()) return

            tvOpen.isVisible = true
            // One grant of type "all" switches the header to the open-to-anyone form, whatever the
            // other grants are.
            val owns = albumDetail.grants!!.find { it.type == "all" }
            if (owns == null) {
                // 指定人员
                tvOpen.text = getString(R.string.share_appoint)
                llGrants.isVisible = true
                tvOne.colorString = albumDetail.ownerName ?: ""
                tvOne.invalidate()
                tvOne.isVisible = true
                // Shows the owner's first character, or "u" when the album has no owner name.
                tvOne.text = albumDetail.ownerName?.let { maskName(1, it) } ?: "u"

                // 最多显示前 3 个被授权对象，对应 tag 为 tv1..tv3
                albumDetail.grants?.forEachIndexed { index, shareUserInfo ->
                    if (index < 3) {
                        val targetName = shareUserInfo.targetName ?: "undefined"
                        // A group grant shows the group icon with an empty colour string; a person
                        // shows the first character of the name.
                        val string = if (shareUserInfo.type == "group") "" else targetName
                        // Grant index 0 fills the view tagged "tv1", index 2 fills "tv3"; grants
                        // past the third are skipped.
                        val item = rootView.findViewWithTag<NoPaddingTextView>("tv${index + 1}")
                        item.colorString = string
                        item.invalidate()
                        item.isVisible = true
                        item.text = if (shareUserInfo.type == "group") {
                            getString(com.welririx.libstyle.R.string.icon_group)
                        } else {
                            maskName(1, targetName)
                        }
                    }
                }

                // Owner plus grants over four: 3 grants give 4 (hidden), 4 grants give 5 (shown),
                // which is when one grant has no slot.
                tvMore.isVisible = (albumDetail.grants?.size ?: 0) + 1 > 4
            } else {
                //任何人
                tvOpen.text = getString(R.string.share_open)
                llGrants.isVisible = true
                tvOne.colorString = albumDetail.ownerName ?: ""
                tvOne.invalidate()
                tvOne.isVisible = true
                tvOne.text = albumDetail.ownerName?.let { maskName(1, it) } ?: "u"
            }
        } else {
            // tvOne and the tv1..tv3 views are left as they were.
            llGrants.isVisible = false
            tvMore.isVisible = false
            tvOpen.isVisible = false
        }
    }

    /** 通用编辑权限绑定（包含分享/自己的权限区控制） */
    fun bindPermission(
        albumDetail: AlbumDetailResult,
        hadAddPerm: LinearLayout,
        noAddPerm: LinearLayout,
        llShare: PressedLinearLayout
    ) {
        // With no user info loaded, the user counts as a non-owner.
        val myUserId = FlutterEngineHolder.currentUserInfo?.id
        if (myUserId != null && albumDetail.ownerId == myUserId.toInt()) {
            // 相册所有者
            owner = true
            notOwner = false
            hadAddPerm.isVisible = true
            noAddPerm.isVisible = false
        } else {
            // 非相册所有者
            owner = false
            notOwner = true
            // Only "read" hides the add-photo row; any other value, null included, lets a
            // non-owner add.
            if (albumDetail.grantPermission == "read") {
                //只读
                noAddPerm.isVisible = true
                hadAddPerm.isVisible = false
            } else {
                hadAddPerm.isVisible = true
                noAddPerm.isVisible = false
            }
        }

        val myUserId2 = FlutterEngineHolder.currentUserInfo?.id
        if (myUserId2 != null && albumDetail.ownerId == myUserId2.toInt()) {
            // This only ever shows the share row; for a non-owner its visibility is left as it
            // was.
            llShare.isVisible = true
        }
    }

    /** 编辑相册：跳转子类提供的 Activity */
    fun startEditAlbum() {
        // Does nothing until bindPermission has marked this user as owner.
        if (!owner) return
        val intent = Intent(requireContext(), getActivityClass())
        intent.putExtra("album_id", (viewModel as AlbumDetailViewModel).album?.albumId)
        // The cover URL is normalised before it goes out; a missing album puts null extras.
        intent.putExtra("cover_url", ImageUrlUtils.normalizeUrl((viewModel as AlbumDetailViewModel).album?.posterUrl))
        editAlbumLauncher.launch(intent)
    }

    /** The first [count] characters of [name]: the initial an avatar circle shows. */
    private fun maskName(count: Int, name: String): String = name.take(count)

    /**
     * Called after picks, uploads, shares and add-photo results to reload the photo list.
     */
    abstract fun refreshList()

    abstract fun updateSortChip(text: String)

    /**
     * Fuller reload, used after edits, download status changes and a closed share.
     */
    abstract fun onRefresh()

    abstract fun refreshHeader()

    /** Loads the album again after a change made elsewhere (a share closed, the sort changed). */
    open fun refreshContent() = onRefresh()

    /** 子类实现：进入/退出选择模式（更新底部栏、FAB 可见性等）。 */
    abstract fun setSelectMode(isSelect: Boolean)

    /**
     * 切换选择模式，并在协程中处理选中项。
     */
    fun toggleSelectMode(selectedItem: List<PhotoItem>) {
        // The new state comes from the subclass's setSelectMode. The coroutine reads selectMode
        // when it emits, after that call, and emits it together with the items.
        setSelectMode(!selectMode)
        flowLaunch {
            // observePhotoSelect collects this same flow, so each toggle also reaches
            // setSelectMode a second time.
            viewModel.titleUi.selectInfoFlow.emit(SelectInfo(selectMode, selectedItem))
        }
    }

    /** 弹出"添加照片"Dialog，统一照片/视频的入口行为。 */
    fun showAddPhotoDialog() {
        AddPhotoDialog(requireContext()).apply {
            callback = { source ->
                this@BaseAlbumDetailFragment.lifecycleScope.launch {
                    // Sources other than "local_pic" and "remote_pic" do nothing.
                    if (source == "local_pic") {
                        // The phone's picker (ActionHandler kind 0) opens only from the permission callback.
                        StoragePermissionHelper.requestMediaPermission(requireContext(), ActionHandler(this@BaseAlbumDetailFragment, 0))
                    } else if (source == "remote_pic") {
                        // Passes the album's id and name to the gallery picker; its RESULT_OK
                        // result reloads the list through galleryLauncher.
                        val intent = Intent(requireContext(), SelectPhotoFromGalleryActivity::class.java)
                        intent.putExtra("album_id", (viewModel as AlbumDetailViewModel).album?.albumId)
                        intent.putExtra("album_name", (viewModel as AlbumDetailViewModel).album?.albumName)
                        galleryLauncher.launch(intent)
                    }
                }
            }
            // The callback is set before show(), so a choice can't be made before it exists.
            show()
        }
    }

    // ── Flow 观察实现 ────────────────────────────────────────────

    /**
     * 监听重命名/更新相册名称事件，更新 TopBar 标题。
     */
    private fun observeRenameAlbum() {
        flowLaunch {
            viewModel.albumEvents.renameResult.collect {
                // The event's value is not used; the header reloads from the view model.
                refreshHeader()
            }
        }
    }

    /**
     * 监听删除相册事件，结束当前页面。
     */
    private fun observeDeleteAlbum() {
        flowLaunch {
            viewModel.albumEvents.deleteAlbumResult.collect {
                // Shown before finish() so the toast goes out before the activity closes.
                showToast(getString(R.string.delete_suss))
                // Ends the host activity itself, not only this fragment.
                requireActivity().finish()
            }
        }
    }

    private fun observeAddPics() {
        flowLaunch {
            viewModel.albumDetailData.addPicsResultFlow.collect {
                // New pictures only change the list, so the header is not reloaded.
                refreshList()
            }
        }
    }

    private fun observePhotoSelect() {
        flowLaunch {
            viewModel.titleUi.selectInfoFlow.collect { isSelect ->
                // Pulling refreshes only while nothing is selected (setSelectMode is the page's refresh switch).
                setSelectMode(isSelect?.enable != true)
            }
        }
    }

    /**
     * 监听 AppBar 展开/折叠状态变化，同步 Banner 条可见性。
     */
    private fun observeAppBarExpanded() {
        flowLaunch {
            viewModel.appBarExpanded.collect { isExpanded ->
                banner?.isVisible = isExpanded
                // A refresh flagged by pendingRefresh waits for the next expansion and runs only
                // once.
                if (isExpanded && pendingRefresh) {
                    clearBannerState()
                    refreshList()
                }
            }
        }
    }

    private fun observeToast() {
        flowLaunch {
            viewModel.defUI.showToast.collect { message ->
                showToast(message)
            }
        }
    }

    private fun observeUploadEvents() {
        flowLaunch {
            PhotoUploadHelper.pendingFlow.collect {
                // Each pending upload event reloads the list, not the header.
                refreshList()
            }
        }
    }

    private fun observeDownloadStatus() {
        flowLaunch {
            CacheMaps.downloadStatusFlow.collect {
                // A download status change reloads the whole page, not just the list.
                onRefresh()
            }
        }
    }

    private fun observeShareCreateEvents() {
        flowLaunch {
            // These events come from the Flutter share pages through AlbumShareHelper rather than
            // the view model. Each subscription lives as long as its flowLaunch scope.
            AlbumShareHelper.shareCreate.collect { event ->
                showAlbumShareCreate(event)
            }
        }
    }

    /** Tells of a shared album just created, with a button that opens it. */
    private fun showAlbumShareCreate(data: AlbumShareModel) {
        // The route cache is flushed before the tip, whose button opens the new album.
        FlutterEngineHolder.routeManager?.flushCache()
        showActionTip(this, getString(R.string.share_create_album), getString(R.string.watch), OpenAlbumDetailAction(this, data))
    }

    private fun observeAlbumEditEvents() {
        flowLaunch {
            viewModel.galleryEdit.collect {
                // The event still goes through startEditAlbum's owner check.
                startEditAlbum()
            }
        }
    }

    private fun observeShareCloseEvents() {
        flowLaunch {
            AlbumShareHelper.closePageEvent.collect {
                // A closed share page may have changed the album, so the whole page is reloaded.
                onRefresh()
            }
        }
    }

    private fun observeShareResultEvents() {
        flowLaunch {
            AlbumShareHelper.messageFlow.collect { event ->
                refreshList()
                // An empty message means the share succeeded; otherwise the share page's own message
                // is shown.
                if (event.second.isEmpty()) {
                    showToast(R.string.share_success)
                } else {
                    showToast(event.second)
                }
            }
        }
    }

    private fun observeShareProgressEvents() {
        flowLaunch {
            AlbumShareHelper.shareConfirmUpdateFlow.collect {
                refreshList()
            }
        }
    }

    private fun observeSetPosterEvents() {
        flowLaunch {
            viewModel.albumDetailData.albumPosterFlow.collect {
                // A new poster only changes the header.
                refreshHeader()
            }
        }
    }

    private fun observeAlbumUploadEvents() {
        flowLaunch {
            PhotoUploadHelper.pathFlow.collect {
                // A new upload path reloads the list.
                refreshList()
            }
        }
    }
}
