/*
 * Drives a bottom-sheet action bar for a photo selection. The bar slides in when the selection
 * flow reports an enabled, non-empty selection and slides out otherwise, and each button tap
 * becomes a dialog, a navigation or a view-model call on the selected photos. onAttachedToWindow
 * sets up the sheet behavior, the horizontal album row and the click wiring. onBindViewModel then
 * starts collectors on the selection, album and collect-status flows. showHide keeps mSelectedItem
 * and ids in step with the latest selection, the click handlers read those fields, and many
 * actions end with exitSelected, which emits an empty selection that comes back through showHide
 * and hides the bar.
 */
package com.welririx.trimphotolib.module.main.views

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.ModifyPhotoLocationBean
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.LayoutBottomOperationBinding
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.welririx.trimphotolib.module.location.EditPhotoLocationActivity
import com.welririx.trimphotolib.views.BaseAvmLifeCycleFrameLayout
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import unnamed.ActivityTracker
import unnamed.AdapterUtils
import unnamed.AddAlbumDialogCallback
import unnamed.AddToAlbumWatchAction
import unnamed.albumCoverSetupCoroutine
import unnamed.AlbumListAdapter
import unnamed.AlbumRemoveCallback
import unnamed.AddToAlbumDialog
import unnamed.AlbumViewModel
import unnamed.AppContext
import unnamed.BottomOperationLauncher
import unnamed.CollectButtonState
import unnamed.CommonDialog
import unnamed.CommonEditTextDialog
import unnamed.CreateAlbumClickListener
import unnamed.CreateAlbumWatchAction
import unnamed.DeletePicturesDialog
import unnamed.DensityUtils
import unnamed.EditTextDialog
import unnamed.FlutterNavigator
import unnamed.ForwardingHandler
import unnamed.handlePlaySlide
import unnamed.CreateAlbumHeaderAdapter
import unnamed.ModifyPhotoDateEntryDialog
import unnamed.ModifyTagDialog
import unnamed.MoveCopyCallback
import unnamed.NotifyType
import unnamed.OpenPathCallback
import unnamed.PageRoutes
import unnamed.PhotoMainViewModel
import unnamed.RefreshThumbnailCoroutine
import unnamed.PersonDetailViewModel
import unnamed.RemoveFromPersonLambda
import unnamed.RenameCallback
import unnamed.ShareDialog
import unnamed.ShareOptionCallback
import unnamed.ShareType
import unnamed.SlidePreviewFragment
import unnamed.StoragePermissionHelper
import unnamed.TipHelper
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.ViewActionHandler
import unnamed.setDebouncedClickListener
import unnamed.VisibilityAnimatorListener
import unnamed.flowLaunch
import unnamed.launch
import unnamed.pluralStr
import unnamed.screenHeight
import unnamed.showSystemBarsWithStyle
import unnamed.str

/**
 * Open for subclasses, which may override showHide, refreshAlbumPermission and
 * refreshThumbnailState; onClick is final, so the button dispatch cannot be replaced.
 */
open class PhotoBottomOperationView(context: Context, attributeSet: AttributeSet?) :
    BaseAvmLifeCycleFrameLayout<PhotoMainViewModel>(context, attributeSet), View.OnClickListener {

    /**
     * Inflated with attachToRoot false and then added in init, so the layout root becomes this
     * frame's child.
     */
    val mBinding: LayoutBottomOperationBinding = LayoutBottomOperationBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_operation, this, false)
    )

    /**
     * Set in onBindViewModel; until then it is null and every tip dialog that goes through it is
     * skipped.
     */
    var mActivityWeakRef: WeakReference<ComponentActivity>? = null

    /**
     * Dismissed when a create-album result arrives while the bar is shown.
     */
    var editTextDialog: CommonEditTextDialog<LayoutCommonEdittextDialogBinding>? = null

    /**
     * Null until the view is attached; the sheet calls below use safe calls, so they do nothing
     * before attachment.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /** Set while the bar slides out; a selection in that time brings it back, and the slide's end leaves it shown. */
    var hiding = false

    // Made with the view: the album flow is collected as soon as the view starts (in super.onAttachedToWindow).
    private var contentAdapter: AlbumListAdapter? = AlbumListAdapter(R.layout.item_album_list_select)

    /**
     * Replaced on every selection emission and read by all click handlers, so actions act on the
     * last emitted selection.
     */
    var mSelectedItem: List<PhotoItem> = ArrayList()
    /**
     * Rewritten by showHide, the add-to-album tap and the collect tap, which sets it to only the
     * ids it changes; the delete dialog and the create-album tip read whatever value it holds.
     */
    var ids: List<Long> = emptyList()

    var mContext: Context = context

    /**
     * Peek heights in pixels; at a density of 3, 75dp gives 225 px and 135dp gives 405 px.
     */
    private val collapsedHeight = DensityUtils.dp2px(AppContext.getContext(), 75f)
    private val expandedHeight = DensityUtils.dp2px(AppContext.getContext(), 135f)

    /**
     * refreshAlbumPermission removes OtherUser when not every selected photo belongs to the user
     * and adds it back otherwise; ShareDialog gets this list as it stands at tap time.
     */
    var supportShareTypes: MutableList<ShareType> = mutableListOf(ShareType.OtherApp, ShareType.OtherUser, ShareType.OutLink)

    var extra: String = ""

    init {
        addView(mBinding.root)
    }

    // 隐藏或折叠时取 peekHeight，其余取自身高度
    private val statusHeight: Int
        get() {
            // The distance the bar slides when it animates in or out. With a collapsed sheet and a
            // peek of 405 px, the bar moves 405 px; with no behavior yet, the state is null and
            // the view height is used.
            return when (bottomSheetBehavior?.state) {
                BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                    bottomSheetBehavior!!.peekHeight
                }
                else -> this@PhotoBottomOperationView.height
            }
        }

    /**
     * Attachment is required first: BottomSheetBehavior.from reads this view's layout params and
     * throws if they carry no BottomSheetBehavior.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bottomSheetBehavior = BottomSheetBehavior.from(this)
        val headerAdapter = CreateAlbumHeaderAdapter()
        // ConcatAdapter lists contentAdapter's albums first and the header adapter after them, so
        // the create-album entry sits at the end of the row. The !! holds because contentAdapter
        // is set at construction.
        mBinding.mRvAlbum.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // 把adapter通过ConcatAdapter加入到rv中
            adapter = ConcatAdapter(contentAdapter!!, headerAdapter)
        }
        // Every direct child of the action container gets this view as its listener;
        // setButtonEnabled later swaps a button's listener for a debounced one or a no-op.
        mBinding.mActionContainer.run {
            (0 until childCount).map { getChildAt(it) }.forEach {
                it.setOnClickListener(this@PhotoBottomOperationView)
            }
        }
        mBinding.tvMore.setOnClickListener(this)
        // 子条目点击事件，传递点击事件到本渲染view
        contentAdapter?.let { AdapterUtils.setOnItemClick(it, ForwardingHandler(this@PhotoBottomOperationView)) }
        // 设置新建相册点击事件
        AdapterUtils.setOnItemClick(headerAdapter, CreateAlbumClickListener(this))
        // 设置默认展示格式
        autoExpandActionRow()
        // Below half the slide the peek is 75dp, and from half to full it is 135dp; for example,
        // an offset of 0.3 gives the smaller peek.
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset < 0.5f) {
                    bottomSheetBehavior?.peekHeight = collapsedHeight
                } else if (0.5f <= slideOffset && slideOffset <= 1f) {
                    bottomSheetBehavior?.peekHeight = expandedHeight
                } else if (slideOffset == 1f) {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }
        })
    }

    /**
     * The context is cast to AppCompatActivity, so this view must be inflated with such an
     * activity or the cast throws ClassCastException.
     */
    override fun onBindViewModel(viewModel: PhotoMainViewModel) {
        bindViewModel(viewModel)
        mActivityWeakRef = WeakReference(context as AppCompatActivity)
        mActivityWeakRef?.get()?.run { this.showSystemBarsWithStyle() }

        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection when it returns there.
        flowLaunch {
            mActivityViewModelWeakRef?.get()?.selectUiState()?.selectedPhotos
                ?.flowWithLifecycle(lifecycle)
                ?.collect { newValue ->
                    showHide(newValue)
                }
        }
        // 观察新建相册回调，并处理事件
        flowLaunch {
            // The dialog, the tip and the selection exit happen only while this bar is shown; the
            // album reload runs for every result.
            mActivityViewModelWeakRef?.get()?.albumUiState()?.mCreateAlbumResult
                ?.flowWithLifecycle(lifecycle)
                ?.collect { albumResult ->
                    if (this@PhotoBottomOperationView.isShown) {
                        editTextDialog?.dismiss()
                        // ids.size is both the plural quantity and the format argument, so three
                        // ids pick the plural form and print 3.
                        val tips = pluralStr(R.plurals.addAlbum_suss, ids.size, ids.size)
                        mActivityWeakRef?.get()?.run {
                            TipHelper.showDialog(this, tips, R.string.watch.str, CreateAlbumWatchAction(this, albumResult, this@PhotoBottomOperationView))
                        }
                        exitSelected()
                    }
                    // The new album joins the album row, as a move's reload does.
                    mActivityViewModelWeakRef?.get()?.let { AlbumViewModel.getAllAlbum(it) }
                }
        }
        flowLaunch {
            mActivityViewModelWeakRef?.get()?.albumUiState()?.mAddToAlbumResult
                ?.flowWithLifecycle(lifecycle)
                ?.collect { addAlbumResult ->
                    var tips = ""
                    // With a null result the first test is false and the else branch prints a
                    // count of 0. With 0 added and 2 repeats, the repeat text is shown; with 0
                    // added and 0 repeats, the success plural shows 0.
                    if (addAlbumResult?.successCount == 0 && addAlbumResult.repeatCount != 0) {
                        tips = R.string.addAlbum_repeat.str
                    } else {
                        tips = pluralStr(R.plurals.addAlbum_suss, addAlbumResult?.successCount ?: 0, addAlbumResult?.successCount ?: 0)
                    }
                    mActivityWeakRef?.get()?.run {
                        TipHelper.showDialog(this, tips, R.string.watch.str, AddToAlbumWatchAction(0, addAlbumResult, this))
                    }
                }
        }
        flowLaunch {
            // An empty or null album list hides "more" as INVISIBLE, so it still keeps its space,
            // and clears the row.
            mActivityViewModelWeakRef?.get()?.albumUiState()?.selectPhotos
                ?.flowWithLifecycle(lifecycle)
                ?.collect { albums ->
                    if (!albums.isNullOrEmpty()) {
                        mBinding.tvMore.visibility = View.VISIBLE
                        contentAdapter?.submitList(albums)
                    } else {
                        mBinding.tvMore.visibility = View.INVISIBLE
                        contentAdapter?.submitList(albums.orEmpty())
                    }
                }
        }
        // 收藏状态监听
        flowLaunch {
            // Each collect-status result is re-sent as a Notify_Collect photo notification
            // carrying the changed ids.
            mActivityViewModelWeakRef?.get()?.collectUiState()?.mCollectStatusData
                ?.flowWithLifecycle(lifecycle)
                ?.collect { newValue ->
                    mActivityViewModelWeakRef?.get()?.selectUiState()?.mPhotoNotify
                        ?.emit(NotifyPhotos(null, NotifyType.Notify_Collect, newValue.ids.ids))
                }
        }
        // Loads the album row once at bind time; later reloads come from the create-album
        // collector.
        mActivityViewModelWeakRef?.get()?.let { AlbumViewModel.getAllAlbum(it) }
    }

    open fun showHide(selectInfo: SelectInfo<PhotoItem>?) {
        // The bar is shown only for an enabled selection with at least one item; a null selectInfo
        // takes the hide branch.
        if (selectInfo?.enable == true && selectInfo.selectedItem.isNotEmpty()) {
            // The sheet only animates in on the change from hidden (or sliding out) to visible.
            // Later selection updates while shown just refresh the buttons.
            if (visibility != View.VISIBLE || hiding) {
                // Setting the peek to 135dp and collapsing before the animation makes statusHeight
                // return that peek, so the bar slides up from 135dp below its place to 0.
                hiding = false
                bottomSheetBehavior?.peekHeight = expandedHeight
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                visibility = VISIBLE
                translationAnim(this, true)
            }
        } else {
            // Runs on every empty or disabled emission, including while already hidden, and starts
            // a new slide-out each time.
            hiding = true
            translationAnim(this, false)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // 列表选中状态数据更新
        mSelectedItem = selectInfo?.selectedItem ?: ArrayList()
        // Items without photoDetail are left out.
        ids = mSelectedItem.mapNotNull { it.photoDetail?.id }

        // 收藏按钮状态更新：全部已收藏时显示取消收藏
        val currIsCollect = if (mSelectedItem.isEmpty()) {
            // With no selection the button offers collect.
            CollectButtonState(false)
        } else {
            // Cancel is offered only when every item is collected; with 3 selected and 2
            // collected, it offers collect.
            CollectButtonState(mSelectedItem.all { it.isCollect() })
        }
        Log.i("collectedData", "selectedCount:${mSelectedItem.size}, showCancelCollect:${currIsCollect.showCancelCollect}")
        val tips = if (currIsCollect.showCancelCollect) R.string.cancle_collect.str else R.string.collect.str
        mBinding.ngCollect.setText(tips)
        mBinding.ngCollect.setIcon(if (currIsCollect.showCancelCollect) {
            com.welririx.libstyle.R.string.icon_star_fill.str
        } else com.welririx.libstyle.R.string.icon_star.str)
        // Called on every selection change so the thumbnail button follows the current ids.
        refreshThumbnailState()

        // 重命名按钮状态更新，仅允许单选
        if (mSelectedItem.size > 1) {
            // With zero or one item the rename button stays visible.
            mBinding.ngRename.visibility = GONE
        } else {
            mBinding.ngRename.visibility = VISIBLE
        }

    }

    /**
     * 根据选中照片的归属更新相册页按钮权限
     */
    open fun refreshAlbumPermission() {
        // The cast to AlbumDetailViewModel is unchecked, so calling this while bound to another
        // view-model type throws ClassCastException.
        mBinding.ngSetupAlbumCover.visibility = View.VISIBLE
        // 是否相册创建者，用于设置封面权限
        val isAlbumCreator = (mActivityViewModelWeakRef?.get() as AlbumDetailViewModel?)?.album?.ownerId == UserSession.userInfo?.id?.toInt()
        // Setting the cover needs both album ownership and exactly one selected photo.
        val showEnableSetCover = isAlbumCreator && mSelectedItem.size == 1

        setButtonEnabled(mBinding.ngSetupAlbumCover, showEnableSetCover)
        // 分享、移除相册、下载权限按钮为用户权限设置
        val selectAllSelf = mSelectedItem.all { it.photoDetail?.ownerId == UserSession.userInfo?.id?.toInt() }

        // When some photos belong to others, most edits are disabled and dragging is turned off.
        // Removing from the album stays allowed for the album's creator or when the album's
        // grantPermission is "add".
        if (!selectAllSelf) {
            val removeFromAlbumVisibility = isAlbumCreator ||
                (mActivityViewModelWeakRef?.get() as AlbumDetailViewModel?)?.album?.grantPermission == "add"
            setButtonEnabled(mBinding.ngAddAlbum, false)
            setButtonEnabled(mBinding.ngCollect, false)
            setButtonEnabled(mBinding.ngDelete, false)
            setButtonEnabled(mBinding.ngRemoveAlbum, removeFromAlbumVisibility)
            setButtonEnabled(mBinding.ngEditTag, false)
            setButtonEnabled(mBinding.ngPhotoTime, false)
            setButtonEnabled(mBinding.ngRefreshThumbnail, false)
            setButtonEnabled(mBinding.ngCopy, false)
            setButtonEnabled(mBinding.ngMove, false)
            setButtonEnabled(mBinding.ngRename, false)
            setButtonEnabled(mBinding.ngEditLocation, false)
            supportShareTypes.remove(ShareType.OtherUser)
            bottomSheetBehavior?.isDraggable = false
        } else {
            bottomSheetBehavior?.isDraggable = true
            setButtonEnabled(mBinding.ngAddAlbum, true)
            setButtonEnabled(mBinding.ngCollect, true)
            setButtonEnabled(mBinding.ngDelete, true)
            setButtonEnabled(mBinding.ngRemoveAlbum, true)
            setButtonEnabled(mBinding.ngEditTag, true)
            setButtonEnabled(mBinding.ngPhotoTime, true)
            // Uses the id check instead of plain true, so the thumbnail button stays disabled when
            // no selected item has an id.
            refreshThumbnailState()
            setButtonEnabled(mBinding.ngCopy, true)
            setButtonEnabled(mBinding.ngMove, true)
            setButtonEnabled(mBinding.ngRename, true)
            setButtonEnabled(mBinding.ngEditLocation, true)
            setButtonEnabled(mBinding.ngPlaySlide, true)
            // Guards against adding OtherUser twice over repeated refreshes.
            if (!supportShareTypes.contains(ShareType.OtherUser)) {
                supportShareTypes.add(ShareType.OtherUser)
            }
        }
        // Download is enabled in both branches; the row is laid out again afterward, since the
        // cover button was just made visible.
        setButtonEnabled(mBinding.ngDownLoad, true)
        autoExpandActionRow()
    }

    /**
     * 刷新缩略图按钮权限更新
     */
    open fun refreshThumbnailState() {
        // Enabled when at least one selected item has a photo id.
        val hasPhotoId = mSelectedItem.any { it.photoDetail?.id != null }
        setButtonEnabled(mBinding.ngRefreshThumbnail, hasPhotoId)
    }

    /**
     * 动画显示，动画结束再执行逻辑显示
     * @param view PhotoBottomOperationView
     * @param inflate Boolean
     */
    fun translationAnim(view: PhotoBottomOperationView, inflate: Boolean) {
        // Showing slides from statusHeight down to 0, and hiding slides from 0 to statusHeight,
        // each over 300 ms; VisibilityAnimatorListener gets the direction.
        val animator =
            ObjectAnimator.ofFloat(
                view,
                "translationY",
                if (inflate) statusHeight.toFloat() else 0f,
                if (!inflate) statusHeight.toFloat() else 0f
            )
        animator.duration = 300
        animator.start()
        animator.addListener(VisibilityAnimatorListener(this, inflate))
    }

    /**
     * 单击事件处理方法
     */
    @SuppressLint("InlinedApi")
    final override fun onClick(v: View?) {
        when (v) {
            // The tap recomputes ids from the selection; the dialog's listener is set after show.
            mBinding.ngAddAlbum, mBinding.tvMore -> {// 添加到相册
                // This recomputes from the current selection; items without an id are left out.
                ids = mSelectedItem.mapNotNull { it.photoDetail?.id }
                val mAddAlbumDialog = AddToAlbumDialog(context, Ids(ids))
                mAddAlbumDialog.show()
                mAddAlbumDialog.albumListener = AddAlbumDialogCallback(this, mAddAlbumDialog)
            }
            mBinding.ngDownLoad -> { // 下载到本地
                // The download runs through ViewActionHandler only after the storage helper
                // reports success; InlinedApi is suppressed because this permission constant
                // belongs to newer API levels.
                StoragePermissionHelper.requestPermissions(
                    context, arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE), succ = { ViewActionHandler(this, 0)(it) })
            }
            mBinding.ngCollect -> {// 切换收藏
                // When any item is uncollected, only those ids are sent but every local item is
                // marked collected; with 3 selected and 1 uncollected, one id is sent and all 3
                // get the flag 1.
                val cancel = mSelectedItem.filter { !(it.isCollect()) }
                if (cancel.isNotEmpty()) {// 收藏
                    ids = cancel.mapNotNull { it.photoDetail?.id }
                    mSelectedItem.forEach { it.photoDetail?.isCollect = 1 }
                    mActivityViewModelWeakRef?.get()?.changeCollectStatus(true, Ids(ids))
                } else { // 取消
                    ids = mSelectedItem.mapNotNull { it.photoDetail?.id }
                    mSelectedItem.forEach { it.photoDetail?.isCollect = 0 }
                    mActivityViewModelWeakRef?.get()?.changeCollectStatus(false, Ids(ids))
                }
                exitSelected()
            }
            mBinding.ngDelete -> {// 删除照片
                // The count shown is ids.size, which leaves out items without photoDetail.
                DeletePicturesDialog(context, ids.size).apply {
                    onRecycleBinClick = {
                        // The photos go to the recycle bin; the lists drop them once the NAS agrees.
                        val recycled = Ids(ids)
                        mActivityViewModelWeakRef?.get()?.let { viewModel ->
                            viewModel.viewModelScope.launch {
                                // Removal from the lists is emitted only on a successful response,
                                // while exitSelected runs right away either way.
                                if (viewModel.requestNetworkSuspend { viewModel.api.addToRecycleBin(recycled) }.isSuccess()) {
                                    viewModel.defData.removeIdsFlow.emit(recycled)
                                }
                            }
                        }
                        exitSelected()
                    }
                }.show() // 显示对话框
            }
            mBinding.ngEditLocation -> { // 编辑位置
                // Missing coordinates become empty strings, and a missing id becomes the text
                // "null", since toString is called on a nullable Long.
                val selectModeList = mSelectedItem.map { ModifyPhotoLocationBean(it.photoDetail?.latitude ?: "", it.photoDetail?.longitude ?: "", it.photoDetail?.id.toString()) }
                val list = ArrayList(selectModeList)
                EditPhotoLocationActivity.Launcher.start(context, list)
                exitSelected()
            }
            mBinding.ngSystemShare -> { // 分享到其他应用
                ShareDialog(context, supportShareTypes).apply {
                    onShareSelected = ShareOptionCallback(this@PhotoBottomOperationView, 0)
                }.show()
            }
            mBinding.ngRename -> { // 命名
                // Reading index 0 needs a non-empty selection; showHide hides this button when
                // more than one item is selected.
                EditTextDialog(
                    context, R.string.dir_view_rename.str,
                    mSelectedItem[0].simpleName,
                    R.string.dir_view_rename_empty_err.str,
                ).apply {
                    onConfirm = RenameCallback(this@PhotoBottomOperationView)
                }.apply { show() }
            }
            mBinding.ngEditTag -> { // 编辑标签
                mActivityWeakRef?.get()?.run {
                    val selectedItems = mSelectedItem
                    ModifyTagDialog(this, selectedItems).apply {
                        onConfirm = BottomOperationLauncher(this@PhotoBottomOperationView, selectedItems)
                    }.show()
                }
            }
            mBinding.ngPhotoTime -> { // 修改时间
                // The context must be a ComponentActivity, and the dialog gets its own copy of the
                // selection.
                ModifyPhotoDateEntryDialog(context as ComponentActivity, mSelectedItem.toMutableList()).show()
            }
            mBinding.ngRefreshThumbnail -> { // 刷新缩略图
                // This local ids shadows the field, so the field keeps its value; duplicates are
                // dropped, and with no ids nothing is sent and the selection stays.
                val ids = mSelectedItem.mapNotNull { it.photoDetail?.id }.distinct()
                if (ids.isNotEmpty()) {
                    mActivityViewModelWeakRef?.get()?.let { viewModel ->
                        viewModel.viewModelScope.launch(block = RefreshThumbnailCoroutine(Ids(ids), viewModel, true, null))
                    }
                    exitSelected()
                }
            }
            mBinding.ngMove -> moveOrCopy("move")
            mBinding.ngCopy -> moveOrCopy("copy")
            // 人物
            mBinding.ngRemoveFromPerson -> { // 人物-移除所选照片
                // Runs in flowLaunch, so it is tied to this view's coroutine scope.
                flowLaunch { RemoveFromPersonLambda(this@PhotoBottomOperationView).invokeSuspend() }
            }
            mBinding.ngRemoveAndAdd -> { // 相册-人物移除所选照片并加入相册
                // With a view model that is not a PersonDetailViewModel, nothing is emitted; a
                // copy of the selection is sent.
                flowLaunch {
                    (mActivityViewModelWeakRef?.get() as? PersonDetailViewModel)?.getPhotoActions()?.removeAndAddFlow?.emit(ArrayList(mSelectedItem))
                }
            }
            mBinding.ngRemoveAlbum -> { // 相册-移除相册
                // The listener is assigned after show and handles the dialog's choice.
                CommonDialog(context).apply {
                    setTitle(R.string.removeFromAlbumTitle.str)
                    setContent(pluralStr(R.plurals.removeFromAlbumContent, mSelectedItem.size, mSelectedItem.size))
                    setPositiveText(R.string.remove.str)
                    setNegativeText(R.string.cancel.str)
                    show()
                    listener = AlbumRemoveCallback(this@PhotoBottomOperationView)
                }
            }
            mBinding.ngSetupCover -> { // 人物-设为人物封面
                flowLaunch {
                    (mActivityViewModelWeakRef?.get() as? PersonDetailViewModel)?.getPhotoActions()?.setCoverFlow?.emit(ArrayList(mSelectedItem))
                }
            }
            mBinding.ngSetupAlbumCover -> { // 相册-设为相册封面
                flowLaunch { albumCoverSetupCoroutine(this@PhotoBottomOperationView) }
            }
            mBinding.ngPlaySlide -> { // 播放幻灯片
                // The fragment manager comes from the top tracked activity, not from this view's
                // context.
                val mSlideshowManager: FragmentManager? = (ActivityTracker.getInstance().topActivity as? AppCompatActivity)?.supportFragmentManager
                val viewModel = mActivityViewModelWeakRef?.get()
                // handlePlaySlide runs on every tap, even when no slideshow can be shown.
                launch { handlePlaySlide(viewModel) }
                if (mSlideshowManager != null) {
                    // The shared builder gets the selection and a limit of 0; a missing view model
                    // or resultHolder yields null params and no fragment.
                    val slideParams = viewModel?.resultHolder?.let { builder ->
                        builder.photos = ArrayList(mSelectedItem)
                        builder.limit = 0
                        builder.build()
                    }
                    if (slideParams != null && v != null) {
                        // 创建 SlidePreviewFragment 实例
                        val slidePreviewFragment = SlidePreviewFragment(
                            mContext,
                            slideParams
                        )
                        // 将点击的view弱引用传给SlidePreviewFragment
                        slidePreviewFragment.sourceViewRef = WeakReference(v)
                        slidePreviewFragment.show(mSlideshowManager, "")
                    }
                    // The selection is left only when a fragment manager was found, even if no
                    // fragment was shown.
                    exitSelected()
                }
            }
        }
    }

    /**
     * With weightSum and each weight at 0, each button wraps its content and the row is centered,
     * so buttons keep their natural widths instead of equal shares.
     */
    fun autoExpandActionRow() {
        mBinding.mActionContainer.run {
            weightSum = 0f
            gravity = Gravity.CENTER_HORIZONTAL
            (0 until childCount).map { getChildAt(it) }.forEach { child ->
                val lp = child.layoutParams as LinearLayout.LayoutParams
                lp.weight = 0f                 // 关键：weight=0 才会按 wrap_content 计算
                lp.width  = ViewGroup.LayoutParams.WRAP_CONTENT
                child.layoutParams = lp
                (child as? NavGroup)?.setTextMeasureAsContent(true)  // 让文本测量参与 wrap_content
            }
        }
    }

    /**
     * Only NavGroup buttons are changed and other views are ignored; a disabled button gets a
     * no-op listener, so its taps do nothing.
     */
    fun setButtonEnabled(button: View, enable: Boolean) {
        if (button is NavGroup) {
            button.setEnable(enable)
            if (enable) {
                button.setDebouncedClickListener(this)
            } else {
                button.setDebouncedClickListener(View.OnClickListener { })
            }
        }
    }

    /**
     * The emitted disabled, empty selection reaches showHide through the selection collector,
     * which hides the bar and clears mSelectedItem and ids.
     */
    fun exitSelected() {
        flowLaunch {
            mActivityViewModelWeakRef?.get()?.selectUiState()?.selectedPhotos?.emit(SelectInfo(false, ArrayList()))
        }
    }

    /**
     * 打开本地文件并显示Toast点击操作
     * @param tips String
     * @param saveString String
     */
    fun showOpenFileTip(tips: String, saveString: String) {
        // Does nothing when the activity reference is missing or cleared.
        mActivityWeakRef?.get()?.run {
            TipHelper.showDialog(
                this,
                tips,
                R.string.watch.str,
                OpenPathCallback(this, saveString),
            )
        }
    }

    /**
     * Builds the route arguments for the move or copy page and hands MoveCopyCallback to the
     * navigator; when router is null, nothing happens.
     */
    fun moveOrCopy(optType: String) {
        val path = PageRoutes.editAlbumFolderPage.path
        val map = HashMap<String, Any?>()
        map["optType"] = optType
        val idsList = mSelectedItem.filter { it.photoDetail != null }
        // Only items with photoDetail are listed.
        map["photoIds"] = idsList.map { it.photoDetail?.id }
        // runCatching turns an empty selection (index error) or a null file name into an empty
        // fromPath.
        map["fromPath"] = runCatching { File(mSelectedItem[0].photoDetail?.fileName).parent }.getOrDefault("")
        // 90% of the screen height; a 2400 px screen gives 2160f.
        map["dialogHeight"] = screenHeight() * 0.9f
        @Suppress("UNCHECKED_CAST")
        val params = NavFlutterParams(path, map as HashMap<String, Any>)
        val bd = MoveCopyCallback(this, optType)
        FlutterNavigator.router?.navigate(params, bd)
    }

}
