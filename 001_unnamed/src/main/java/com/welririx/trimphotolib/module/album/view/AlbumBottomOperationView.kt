/*
 * Drives the selection action bar of an album's photo page: a bottom sheet that slides in while
 * photos are selected and runs share, download, favourite, delete, tag, date, rename, move/copy,
 * cover and add/remove-album actions on them. Selection arrives through the view model's
 * selectInfoFlow. Each emission with items stores photoItems and ids, slides the sheet in, and
 * works out button labels, enablement and layout from photo ownership and the album's grant. A
 * disabled or empty emission slides the sheet out. Most actions end with exitSelection, which
 * emits an empty SelectInfo back into that same flow so the collector hides the sheet.
 * slideAnimator and hiding stop an interrupted hide from removing a sheet that has been shown
 * again.
 */
package com.welririx.trimphotolib.module.album.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.CreateAlbumRequest
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.LayoutBottomOperationBinding
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.views.BaseAvmLifeCycleFrameLayout
import unnamed.AlbumListAdapter
import unnamed.ConcatAdapterHelper
import unnamed.AlbumPersonPage
import unnamed.AlbumViewModel
import com.welririx.trimphotolib.bean.PosterRequest
import unnamed.AddToAlbumDialog
import unnamed.AlbumSelectListener
import unnamed.AlbumSelectAdapter
import unnamed.AppContextHolder
import unnamed.CommonEditTextDialog
import unnamed.CommonDialog
import unnamed.CreateAlbumHeaderAdapter
import unnamed.collectPhotos
import unnamed.fileRenameCoroutine
import unnamed.DeletePicturesDialog
import unnamed.DensityUtils
import unnamed.ModifyPhotoDateEntryDialog
import unnamed.ModifyTagDialog
import unnamed.EditTextDialog
import unnamed.FlutterNavigator
import unnamed.PageRoutes
import unnamed.ItemClickBinder
import unnamed.launch
import unnamed.NotifyType
import unnamed.StoragePermissionHelper
import unnamed.CacheMaps
import unnamed.PhotoShareState
import unnamed.ResStrings
import unnamed.showActionTip
import unnamed.ToastHelper
import unnamed.UserSession
import java.io.File

open class AlbumBottomOperationView(context: Context, attrs: AttributeSet?) : BaseAvmLifeCycleFrameLayout<AlbumPersonPage>(context, attrs),
    View.OnClickListener {

    /**
     * Inflated without attaching so the binding holds the root, which init then adds to this
     * layout with addView.
     */
    val binding: LayoutBottomOperationBinding = LayoutBottomOperationBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_operation, this, false)
    )
    private val tag = "BottomOperationView"
    /**
     * Current selection, replaced on each enabled, non-empty selectInfoFlow emission, so only
     * non-empty lists are stored here; the rename, cover and move/copy paths read its first
     * element.
     */
    var photoItems: List<PhotoItem> = arrayListOf()
    /**
     * Photo ids of the selection, leaving out items without photoDetail. Several actions recompute
     * it, and the favourite action narrows it to just the items it changes. Delete,
     * remove-from-album, create-album and the tag and date refresh notices read whatever it holds
     * at that moment.
     */
    var ids: List<Long> = listOf()
    /**
     * Selected items already marked as favourite, refreshed by updateCollectButton.
     */
    private var collectedItems: List<PhotoItem> = listOf()
    /**
     * Set in onBindActivity and cleared in onUnbindActivity; dialogs, toasts and tips that need an
     * activity are skipped while it is null.
     */
    var mActivity: ComponentActivity? = null
    var mContext: Context
    /**
     * Taken from the layout params in onAttachedToWindow; null before that, so sheet state and
     * peek-height calls made earlier do nothing.
     */
    var mBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Both heights come from DensityUtils with the application context and are fixed at
     * construction.
     */
    private var collapsedHeight = DensityUtils.dp2px(AppContextHolder.getContext(), 75f)
    private var expandedHeight = DensityUtils.dp2px(AppContextHolder.getContext(), 135f)
    var albumName = ""
    var editTextDialog: CommonEditTextDialog<LayoutCommonEdittextDialogBinding>? = null
    /**
     * Non-null once an activity is bound; the add-to-album, delete and rename dialogs open only
     * when it is set, though show() is not given it.
     */
    private var fragmentManager: FragmentManager? = null
    var mAlbumListDialog: AddToAlbumDialog? = null
    /**
     * Latest slide animation; an end callback hides the view only when its animator is still this
     * one.
     */
    private var slideAnimator: ObjectAnimator? = null
    /**
     * True while the latest slide is a hide, which lets showSheet restart a slide-in that
     * interrupts it.
     */
    private var hiding = false

    init {
        addView(binding.root)
        mContext = context
        // The shared bar layout starts with the timeline's actions: the album's own show, those it has no handler for hide.
        listOf(binding.ngShare, binding.ngRemoveAlbum).forEach { it.visibility = VISIBLE }
        listOf(binding.ngPlaySlide, binding.ngEditLocation, binding.ngRefreshThumbnail).forEach { it.visibility = GONE }
    }

    /**
     * Registers three collectors tied to the view's lifecycle: selection changes, album-creation
     * completion and add-to-album results.
     */
    override fun onBindActivity(activity: ComponentActivity) {
        super.onBindActivity(activity)
        mActivity = activity
        // The cast throws ClassCastException unless the bound activity is a FragmentActivity.
        fragmentManager = (activity as FragmentActivity).supportFragmentManager
        // 收集选择状态
        launch {
            // An emission with enable set and at least one item, for example three selected
            // photos, stores them, slides the sheet in and refreshes the buttons. Null, disabled
            // or empty emissions, including the one from exitSelection, slide it out.
            mActivityViewModel?.titleUi?.selectInfoFlow?.flowWithLifecycle(lifecycle)?.collect { value ->
                if (value != null && value.enable && value.selectedItem.isNotEmpty()) {
                    photoItems = value.selectedItem
                    // As the timeline's bar does: delete and remove-from-album act on these ids.
                    ids = photoItems.mapNotNull { it.photoDetail?.id }
                    showSheet()
                    updateCollectButton()
                    updateActionButtons()
                } else {
                    hideSheet()
                }
            }
        }
        launch {
            // Fires once the view model reports album creation. The create dialog is built with
            // confirmDismisses false, so it stays open until this closes it; the selection then
            // ends.
            mActivityViewModel?.uiState?.createAlbumFlow?.flowWithLifecycle(lifecycle)?.collect {
                editTextDialog?.dismiss()
                exitSelection()
            }
        }

        launch {
            // With successCount 3 the success string is formatted with 3; with 0 the already-added
            // message shows instead. A null result or an unbound activity shows nothing.
            mActivityViewModel?.uiState?.addAlbumResult?.flowWithLifecycle(lifecycle)?.collect { value ->
                if (value != null) mActivity?.let {
                    if (value.successCount > 0) {
                        ToastHelper.showToast(it, String.format(resources.getString(R.string.addAlbum_suss), value.successCount))
                    } else {
                        ToastHelper.showToast(it, resources.getString(R.string.addAlbum_repeat))
                    }
                }
            }
        }
    }

    override fun onUnbindActivity() {
        super.onUnbindActivity()
        // Dropping both references turns later view-model and activity calls made through ?. into
        // no-ops.
        mActivity = null
        mActivityViewModel = null
    }

    /**
     * 隐藏处理
     */
    fun hideSheet() {
        // The slide starts before the state is set, so getStatusHeight measures from the current
        // state: the peek height when collapsed or hidden, the full view height when expanded.
        animateSlide(this, false)
        mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * 退出多选
     */
    fun exitSelection() {
        launch {
            // Emitting into the flow that onBindActivity collects makes that collector call
            // hideSheet. The emit runs in a launched coroutine, so callers return without waiting
            // for it.
            mActivityViewModel?.titleUi?.selectInfoFlow?.emit(SelectInfo(false,arrayListOf()))
        }
    }

    /**
     * 显示处理
     */
    fun showSheet() {
        // This returns early when already visible and not sliding out, so repeated selection
        // changes neither restart the slide-in nor reset the sheet state.
        if (this.visibility == VISIBLE && !hiding) return
        // Setting the peek height and collapsed state first makes getStatusHeight return
        // expandedHeight, so the slide-in starts that far below its resting place and ends at zero
        // translation.
        mBehavior?.setPeekHeight(expandedHeight)
        mBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        this.visibility = VISIBLE
        animateSlide(this, true)
    }

    /**
     * 动画
     */
    fun animateSlide(view: View, show: Boolean) {
        // Showing animates translationY from the status height down to 0. Hiding animates from 0
        // up to that height, for example 0 to the peek height while collapsed.
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            if (show) getStatusHeight().toFloat() else 0f,
            if (!show) getStatusHeight().toFloat() else 0f
        )
        hiding = !show
        val running = slideAnimator
        // The new animator is stored before the old one is cancelled, because cancel fires the old
        // one's onAnimationEnd. That callback must then see a different slideAnimator and leave
        // the view visible.
        slideAnimator = animator
        running?.cancel()
        animator.duration = 300
        animator.start()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 隐藏动画结束后隐藏视图
                if (!show && animation === slideAnimator) {
                    // Only the end of the latest hide may take the view out of layout.
                    visibility = GONE
                }
            }
        })
    }

    /**
     * 创建相册弹窗
     */
    fun showCreateAlbumDialog() {
        // Names are limited to 40 characters. Confirm does not dismiss, so closing is left to the
        // createAlbumFlow collector.
        editTextDialog =
            CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
                context,
                resources.getString(R.string.createAlbum),
                hint = resources.getString(R.string.emptyAlbumName),
                maxLength = 40,
                confirmDismisses = false
            )
        // The entered text goes to createAlbum, which substitutes a default for an empty string.
        editTextDialog?.onConfirm = {
            createAlbum(it)
        }
        editTextDialog?.show()
    }

    /**
     * 根据底部面板状态获取位移高度
     */
    fun getStatusHeight(): Int {
        // Distance the bar slides: the peek height in hidden or collapsed state (0 without a
        // behavior), otherwise the measured view height, as while expanded.
        return when {
            mBehavior?.state == BottomSheetBehavior.STATE_HIDDEN -> {
                mBehavior?.peekHeight ?: 0
            }

            mBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED -> {
                mBehavior?.peekHeight ?: 0
            }

            else -> {
                height
            }
        }
    }

    /**
     * View绑定，包括初始化
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params are CoordinatorLayout params carrying a BottomSheetBehavior. The sheet then
        // starts hidden until a selection arrives.
        mBehavior = BottomSheetBehavior.from(this)
        mBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        val albumListAdapter = AlbumListAdapter(R.layout.item_album_list_select)
        val createAlbumAdapter = CreateAlbumHeaderAdapter()
        val adapterHelper = ConcatAdapterHelper(albumListAdapter)
        // addAdapter appends the create-album adapter after those the helper's concat adapter
        // already holds, so its tile follows the album list in the horizontal row.
        adapterHelper.concatAdapter.addAdapter(createAlbumAdapter)
        binding.mRvAlbum.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterHelper.concatAdapter
        }
        // tvMore and every action child route to onClick; updateActionButtons later replaces some
        // of these listeners depending on ownership.
        binding.tvMore.setOnClickListener(this)
        binding.mActionContainer.children.forEach {
            it.setOnClickListener(this)
        }

        // 设置点击事件监听器
        ItemClickBinder.bindItemClick(albumListAdapter) { adapter, _, position ->
            ids = photoItems.mapNotNull { it.photoDetail?.id }
            // Adds the current selection to the tapped album; items in this adapter must be
            // AlbumResult.Album or the cast throws. The selection ends at once without waiting for
            // the request.
            mActivityViewModel?.addToAlbum(
                AddToAlbumRequest(
                    (adapter.items[position] as AlbumResult.Album).albumId,
                    ids = ids
                )
            )
            exitSelection()
        }

        // The create tile opens the name dialog; the selection's ids are read only when the name
        // is confirmed.
        ItemClickBinder.bindItemClick(createAlbumAdapter) { _, _, _ ->
            showCreateAlbumDialog()
        }
        mBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, f1: Float) {
                // For example, an offset of 0.3 sets the peek height to collapsedHeight, and 0.7 to
                // expandedHeight.
                if (f1 < 0.5f) {
                    mBehavior?.setPeekHeight(collapsedHeight)
                } else if (f1 in 0.5f..1.0f) {
                    mBehavior?.setPeekHeight(expandedHeight)
                } else if (f1 == 1f) {
                    mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        })

        // 监听相册列表
        launch {
            // The album row is fed from selectPhotos; getAllAlbum below fills it, and a move or
            // copy with done items reloads it.
            mActivityViewModel?.uiState?.selectPhotos?.flowWithLifecycle(lifecycle)?.collect { albumList ->
                albumListAdapter.setList(albumList)
            }
        }

        // Loads all albums through a static helper that takes the view model; nothing is requested
        // while no view model is present.
        mActivityViewModel?.let { AlbumViewModel.getAllAlbum(it) }
    }

    /**
     * 更新收藏按钮
     */
    fun updateCollectButton() {
        // 判断是否所有选中项都已收藏
        collectedItems = photoItems.filter { it.isCollect() }
        // For example, with three selected and one not favourite, the button reads collect with
        // the outline heart; if all three are favourites it reads cancel with the filled heart.
        val unCollectedData = photoItems.filter { !it.isCollect() }
        Log.i("collectedData", "collectedData:${collectedItems.size}, unCollectedDate:${unCollectedData.size}")
        binding.ngCollect.setText(if (unCollectedData.isNotEmpty()) ResStrings.getString(R.string.collect) else ResStrings.getString(R.string.cancle_collect))
        binding.ngCollect.setIcon(
            if (unCollectedData.isNotEmpty()) ResStrings.getString(com.welririx.libstyle.R.string.icon_heart) else ResStrings.getString(
                com.welririx.libstyle.R.string.icon_heart_fill
            )
        )
    }

    /**
     * 更新操作按钮
     */
    fun updateActionButtons() {
        // Finds the first selected photo whose ownerId differs from the current user's id
        // converted to Int; null means every selected photo is the user's own.
        var noMyPhoto = photoItems.find { it.photoDetail?.ownerId != UserSession.getUserInfo()?.id?.toInt() }
        // Own photos: every action is enabled and routed to onClick, and the sheet can be dragged
        // to show more.
        if (noMyPhoto == null) {
            mBehavior?.isDraggable = true
            binding.ngShare.setEnable(true)
            binding.ngShare.setOnClickListener(this)
            binding.ngAddAlbum.setEnable(true)
            binding.ngAddAlbum.setOnClickListener(this)
            binding.ngDownLoad.setEnable(true)
            binding.ngDownLoad.setOnClickListener(this)
            binding.ngCollect.setEnable(true)
            binding.ngCollect.setOnClickListener(this)
            binding.ngDelete.setEnable(true)
            binding.ngDelete.setOnClickListener(this)
            binding.ngRemoveAlbum.setEnable(true)
            binding.ngRemoveAlbum.setOnClickListener(this)
            binding.ngEditTag.setEnable(true)
            binding.ngEditTag.setOnClickListener(this)
            binding.ngPhotoTime.setEnable(true)
            binding.ngPhotoTime.setOnClickListener(this)
            binding.ngCopy.setEnable(true)
            binding.ngCopy.setOnClickListener(this)
            binding.ngMove.setEnable(true)
            binding.ngMove.setOnClickListener(this)
            binding.ngRename.setEnable(true)
            binding.ngRename.setOnClickListener(this)
            mBehavior?.isDraggable = true
            // Setting a cover needs exactly one photo, which is why its onClick branch reads
            // photoItems[0].
            if (photoItems.size == 1) {
                binding.ngSetupAlbumCover.visibility = VISIBLE
                binding.ngSetupAlbumCover.setOnClickListener(this)
            } else {
                binding.ngSetupAlbumCover.visibility = GONE
            }
        } else {
            // Some photos are not the user's own, but the user owns the album or holds the "add"
            // grant. Download and remove-from-album stay live. The other actions are disabled and
            // their clicks go to read-only handlers; copy, move and rename get no listener at all.
            if (mActivityViewModel?.album?.ownerId == UserSession.getUserInfo()?.id?.toInt() || mActivityViewModel?.album?.grantPermission == "add") {
                binding.ngShare.setEnable(false)
                binding.ngShare.setOnClickListener { onShareReadOnlyClick(it) }
                binding.ngAddAlbum.setEnable(false)
                binding.ngAddAlbum.setOnClickListener { onAddAlbumReadOnlyClick(it) }
                binding.ngDownLoad.setEnable(true)
                binding.ngDownLoad.setOnClickListener(this)
                binding.ngCollect.setEnable(false)
                binding.ngCollect.setOnClickListener { onCollectReadOnlyClick(it) }
                binding.ngDelete.setEnable(false)
                binding.ngDelete.setOnClickListener { onDeleteReadOnlyClick(it) }
                binding.ngRemoveAlbum.setEnable(true)
                binding.ngRemoveAlbum.setOnClickListener(this)
                binding.ngEditTag.setEnable(false)
                binding.ngEditTag.setOnClickListener { onEditTagReadOnlyClick(it) }
                binding.ngPhotoTime.setEnable(false)
                binding.ngPhotoTime.setOnClickListener { onPhotoTimeReadOnlyClick(it) }
                binding.ngCopy.setEnable(false)
                binding.ngCopy.setOnClickListener(null)
                binding.ngMove.setEnable(false)
                binding.ngMove.setOnClickListener(null)
                binding.ngRename.setEnable(false)
                binding.ngRename.setOnClickListener(null)
            } else {
                // Neither album owner nor "add" grant: only download keeps working, and
                // remove-from-album is disabled too.
                binding.ngShare.setEnable(false)
                binding.ngShare.setOnClickListener {
                    onShareDisabledClick(it)
                }
                binding.ngAddAlbum.setEnable(false)
                binding.ngAddAlbum.setOnClickListener { onAddAlbumDisabledClick(it) }
                binding.ngDownLoad.setEnable(true)
                binding.ngDownLoad.setOnClickListener(this)
                binding.ngCollect.setEnable(false)
                binding.ngCollect.setOnClickListener { onCollectDisabledClick(it) }
                binding.ngDelete.setEnable(false)
                binding.ngDelete.setOnClickListener { onDeleteDisabledClick(it) }
                binding.ngRemoveAlbum.setEnable(false)
                binding.ngRemoveAlbum.setOnClickListener { onRemoveAlbumDisabledClick(it) }
                binding.ngEditTag.setEnable(false)
                binding.ngEditTag.setOnClickListener { onEditTagDisabledClick(it) }
                binding.ngPhotoTime.setEnable(false)
                binding.ngPhotoTime.setOnClickListener { onPhotoTimeDisabledClick(it) }
                binding.ngCopy.setEnable(false)
                binding.ngCopy.setOnClickListener(null)
                binding.ngMove.setEnable(false)
                binding.ngMove.setOnClickListener(null)
                binding.ngRename.setEnable(false)
                binding.ngRename.setOnClickListener(null)
            }
            // 非“我的照片”时，隐藏“设为相册封面”
            binding.ngSetupAlbumCover.visibility = GONE
            // Dragging is locked whenever any selected photo is not the user's own.
            mBehavior?.isDraggable = false
        }

        // 获取所有可见子 View
        val action_items = binding.mActionContainer.children.toList()
            .filter { it.visibility == VISIBLE }
            .toList()

        // 如果不超过6个，均匀分配空间
        if(action_items.size <= 6){
            // With five visible actions weightSum becomes 5 and each child gets weight 1 and width
            // 0. GONE children take no space in a LinearLayout, so the five split the row into
            // fifths. With more than six visible actions the existing layout params are kept.
            binding.mActionContainer.weightSum = action_items.size.toFloat()
            binding.mActionContainer.children.forEach {
                val params = it.layoutParams as LinearLayout.LayoutParams
                params.weight = 1f
                params.width = 0 // 宽度由 weight 控制
                it.layoutParams = params
            }
        }
    }

    /**
     * 分享回调
     */
    private fun onShareDisabledClick(view: View) {
    }

    /**
     * 删除回调
     */
    private fun onDeleteDisabledClick(view: View) {

    }

    /**
     * 移除回调
     */
    private fun onRemoveAlbumDisabledClick(view: View) {

    }

    /**
     * 编辑标签回调
     */
    private fun onEditTagDisabledClick(view: View) {

    }

    /**
     * 编辑拍摄时间回调
     */
    private fun onPhotoTimeDisabledClick(view: View) {

    }

    /**
     * 添加相册回调
     */
    private fun onAddAlbumDisabledClick(view: View) {

    }

    /**
     * 收藏回调
     */
    private fun onCollectDisabledClick(view: View) {

    }

    /**
     * 只读时删除回调
     */
    private fun onDeleteReadOnlyClick(view: View) {

    }

    /**
     * 只读时标签回调
     */
    private fun onEditTagReadOnlyClick(view: View) {

    }

    /**
     * 只读时拍摄时间回调
     */
    private fun onPhotoTimeReadOnlyClick(view: View) {

    }

    /**
     * 只读时分享回调
     */
    private fun onShareReadOnlyClick(view: View) {

    }

    /**
     * 只读时添加相册回调
     */
    private fun onAddAlbumReadOnlyClick(view: View) {

    }

    /**
     * 只读时收藏回调
     */
    private fun onCollectReadOnlyClick(view: View) {

    }
    /**
     * 点击事件
     */
    override fun onClick(view: View?) {
        // Dispatch is by view identity; only views whose listener is still this view reach here.
        when (view) {
            binding.ngDownLoad -> {
                // The download, the refresh notification and the exit all run inside the
                // permission callback. Items are flagged downLoading before a copy of the list is
                // handed to CacheMaps.
                StoragePermissionHelper.requestPermissions(
                    context, arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                ) {
                    photoItems.forEach { it.downLoading = true }
                    CacheMaps.register(photoItems.toList())
                    val downloadIds = photoItems.mapNotNull { it.photoDetail?.id }
                    launch {
                        mActivityViewModel?.titleUi?.photoNotifyFlow
                            ?.emit(NotifyPhotos(paysLoad = NotifyType.Notify_Download, ids = downloadIds))
                    }
                    exitSelection()
                }
            }

            // Same flow as ngAddAlbum: the dialog gets the selection's ids. When the user picks an
            // album, the listener ends the selection and reports the outcome.
            binding.tvMore -> {
                ids = photoItems.mapNotNull { it.photoDetail?.id }
                val albumListDialog = AddToAlbumDialog(
                    context, Ids(ids)
                )
                // fragmentManager serves only as a check that an activity is bound; show() is
                // called without it.
                if (fragmentManager != null) {
                    albumListDialog.show()
                }

                // 添加到相册结果回调
                albumListDialog.albumListener = object : AlbumSelectListener {
                    // A null result means the album is missing. Zero successes with some repeats
                    // shows the already-added text; otherwise the success text carries the count,
                    // so successCount 0 with repeatCount 0 still shows the success text with 0.
                    // The tip's action opens the album detail when an album was passed.
                    override fun onAlbumSelected(result: AddToAlbumResult?, album: AlbumResult.Album?) {
                        // 退出多选
                        exitSelection()
                        mActivity?.let {
                            if (result == null) {
                                ToastHelper.showToast(it, it.getString(R.string.album_not_exist))
                            } else {
                                showActionTip(
                                    it,
                                    if (result.successCount == 0 && result.repeatCount != 0) {
                                        ResStrings.getString(R.string.addAlbum_repeat)
                                    } else {
                                        String.format(ResStrings.getString(R.string.addAlbum_suss), result.successCount)
                                    },
                                    "查看",
                                ) {
                                    album?.let { a -> AlbumDetailActivity.start(it, a) }
                                }
                            }
                        }

                    }
                }
            }

            // Mirrors the tvMore branch: the dialog adds the current ids, and the listener ends
            // the selection before reporting.
            binding.ngAddAlbum -> {
                ids = photoItems.mapNotNull { it.photoDetail?.id }
                val albumListDialog = AddToAlbumDialog(
                    context, Ids(ids)
                )
                if (fragmentManager != null) {
                    albumListDialog.show()
                }

                // 添加到相册结果回调
                albumListDialog.albumListener = object : AlbumSelectListener {
                    override fun onAlbumSelected(result: AddToAlbumResult?, album: AlbumResult.Album?) {
                        // 退出多选
                        exitSelection()
                        mActivity?.let {
                            if (result == null) {
                                ToastHelper.showToast(it, it.getString(R.string.album_not_exist))
                            } else {
                                showActionTip(
                                    it,
                                    if (result.successCount == 0 && result.repeatCount != 0) {
                                        ResStrings.getString(R.string.addAlbum_repeat)
                                    } else {
                                        String.format(ResStrings.getString(R.string.addAlbum_suss), result.successCount)
                                    },
                                    "查看",
                                ) {
                                    album?.let { a -> AlbumDetailActivity.start(it, a) }
                                }
                            }
                        }

                    }
                }
            }

            binding.ngCollect -> {
                // 收藏或取消收藏
                collectedItems.isEmpty()
                // 存在未收藏项，执行收藏
                val unCollectedData = photoItems.filter { !it.isCollect() }
                // For example, with four selected and one not favourite, all four are marked
                // favourite locally, but ids holds only the one id sent to collectPhotos with
                // true. When none remain unfavourited, all ids are sent with false.
                if (unCollectedData.isNotEmpty()) {
                    // 更新本地状态
                    photoItems.forEach { item ->
                        item.photoDetail?.isCollect = 1
                    }

                    // 更新UI且收藏
                    ids = unCollectedData.mapNotNull { it.photoDetail?.id }
                    mActivityViewModel?.collectPhotos(Ids(ids), true)
                } else {
                    // 全部已收藏，执行取消收藏
                    photoItems.forEach { item ->
                        item.photoDetail?.isCollect = 0
                    }
                    ids = photoItems.mapNotNull { it.photoDetail?.id }
                    mActivityViewModel?.collectPhotos(Ids(ids), false)
                }

                // Notifies the page's list with the same ids passed to collectPhotos.
                launch {
                    mActivityViewModel?.titleUi?.photoNotifyFlow
                        ?.emit(NotifyPhotos(paysLoad = NotifyType.Notify_Collect, ids = ids))
                }

                // Runs after the local flags change, so the button reflects the new state before
                // the selection exits.
                updateCollectButton()
                exitSelection()
            }

            binding.ngShare -> {
                // 分享浮层高度统一使用屏幕高度的 0.9
                val screenSize = DensityUtils.getScreenSize(context)
                // For example, a screen height of 2400 px gives a dialog height of 2160.0. The
                // Long ids are narrowed to Int for the route parameters.
                val suggestedHeight = screenSize[1] * 0.9f
                val params: HashMap<String, Any> = HashMap()
                val photoIds = ArrayList<Int?>()
                photoItems.forEach { p ->
                    p.photoDetail?.let { d -> photoIds.add(d.id.toInt()) }
                }
                params["photoIds"] = photoIds
                params["dialogHeight"] = suggestedHeight
                FlutterNavigator.navigate(
                    NavFlutterParams(
                        PageRoutes.albumShareCreatePage.route, params
                    )
                )
                exitSelection()
            }

            // Hands the whole selection to PhotoShareState, then ends the selection.
            binding.ngSystemShare -> {
                // 系统分享
                PhotoShareState.restartPhotoUpload(photoItems)
                // 退出多选
                exitSelection()
            }

            // Uses the ids stored when the selection arrived. Nothing happens until the
            // recycle-bin option is chosen, which passes them to startRecycle and ends the
            // selection.
            binding.ngDelete -> {
                // 弹窗确认删除并执行删除
                val dialog = DeletePicturesDialog(context, ids.size)
                dialog.onRecycleBinClick = {
                    mActivityViewModel?.startRecycle(Ids(ids))
                    exitSelection()
                }
                if (fragmentManager != null) {
                    dialog.show()
                }
            }

            binding.ngEditTag -> {
                mActivity?.let {
                    // Inside apply, this is the dialog, so the qualified launch keeps the
                    // coroutine in this view's scope.
                    ModifyTagDialog(it, photoItems).apply {
                        onConfirm = {
                            this@AlbumBottomOperationView.launch {
                                mActivityViewModel?.titleUi?.photoNotifyFlow
                                    ?.emit(NotifyPhotos(paysLoad = NotifyType.Notify_Refresh, ids = ids))
                            }
                            // 标签更新后退出选择
                            exitSelection()
                        }
                        show()
                    }
                }
            }

            binding.ngPhotoTime -> {
                mActivity?.let {
                    // The dialog gets a mutable copy of the list; the PhotoItem objects themselves
                    // are shared with photoItems.
                    ModifyPhotoDateEntryDialog(it, photoItems.toMutableList()).apply {
                        onDateChangedBlock = {
                            this@AlbumBottomOperationView.launch {
                                mActivityViewModel?.titleUi?.photoNotifyFlow
                                    ?.emit(NotifyPhotos(paysLoad = NotifyType.Notify_Refresh, ids = ids))
                            }
                            // 编辑时间后退出选择
                            exitSelection()
                        }
                        show()
                    }
                }
            }

            binding.ngRemoveAlbum -> {
                // 从相册中移除操作
                CommonDialog(context).apply {
                    setTitleText(ResStrings.getString(R.string.removeFromAlbumTitle))
                    // The selection size is passed as a string into the content format.
                    setContentText(ResStrings.getFormatString(R.string.removeFromAlbumContent, photoItems.size.toString()))
                    setConfirmText(ResStrings.getString(R.string.remove))
                    setCancelText(ResStrings.getString(R.string.cancel)); show()
                    setListener(object : CommonDialog.AlbumRemoveListener {
                        override fun onCancel() {}
                        // Starts the suspend removal with the album's id and the current ids, then
                        // ends the selection without waiting. Only a true result emits
                        // NotifyPhotos with true as its first argument and the removed ids.
                        override fun onConfirm() {
                            mActivityViewModel?.let { vm ->
                                this@AlbumBottomOperationView.launch {
                                    // Removed photos leave the page's list once the album drops them.
                                    if (vm.removePicsFromAlbum(RemoveFromAlbumRequest(vm.album?.albumId, ids))) {
                                        vm.titleUi.photoNotifyFlow.emit(NotifyPhotos(true, ids = ids))
                                    }
                                }
                            }
                            // 移除相册后退出选择
                            exitSelection()
                        }
                    })
                }
            }

            // Renames only the first selected photo, with the dialog prefilled with its
            // simpleName.
            binding.ngRename -> {
                if (fragmentManager != null) {
                    // 弹窗重命名并执行操作
                    val dialog = EditTextDialog(
                        context,
                        ResStrings.getString(R.string.dir_view_rename),
                        photoItems[0].simpleName,
                        ResStrings.getString(R.string.dir_view_rename_empty_err)
                    )
                    // The entered name, the photo and the view model go to fileRenameCoroutine in
                    // this view's scope; the selection ends before it finishes.
                    dialog.onConfirm = {
                        val photo = photoItems[0]
                        mActivityViewModel?.let { vm -> this@AlbumBottomOperationView.launch { fileRenameCoroutine(this, it, photo, vm) } }
                        // 重命名后退出选择
                        exitSelection()
                    }
                    dialog.show()
                }
            }

            binding.ngMove -> {
                openMoveOrCopyPage("move")
            }

            binding.ngCopy -> {
                openMoveOrCopyPage("copy")
            }

            binding.ngSetupAlbumCover -> {
                launch {
                    // Falls back to album id -1 and photo id 0 when either is missing; the
                    // selection ends without waiting for the request.
                    mActivityViewModel?.let { vm -> vm.setupAlbumCover(PosterRequest(vm.album?.albumId ?: -1L, photoItems[0].photoDetail?.id ?: 0L)) }
                }
                exitSelection()
            }
        }
    }

    /**
     * Only an empty name is replaced, by the same string the dialog shows as its hint; a name of
     * spaces is kept as typed. The request carries the ids stored for the selection.
     */
    private fun createAlbum(it: String) {
        albumName = it
        if (it.isEmpty()) {
            albumName = resources.getString(R.string.emptyAlbumName)
        }
        mActivityViewModel?.requestCreateAlbum(CreateAlbumRequest(albumName, ids))
    }

    fun openMoveOrCopyPage(optType: String) {
        // Nullable ids of items that have photoDetail, kept for onMoveCopyResult.
        val ids = photoItems.filter { it.photoDetail !== null }.map { it.photoDetail?.id }
        val nav = PageRoutes.editAlbumFolderPage.route
        val params = hashMapOf(
            "optType" to optType,
            "photoIds" to photoItems.filter { it.photoDetail != null }.map { it.photoDetail?.id },
            "fromPath" to runCatching {
                // Parent folder of the first photo's fileName. A missing fileName throws inside
                // runCatching and yields "", while a name with no parent gives null.
                File(photoItems[0].photoDetail?.fileName!!).parent
            }.getOrDefault(""),
            "dialogHeight" to DensityUtils.getScreenSize(context)[1] * 0.9f
        )
        // The callback receives whatever the route returns, wrapped as a Result.
        FlutterNavigator.navigate(NavFlutterParams(nav, params)) { result ->
            onMoveCopyResult(optType, ids, result)
        }
    }

    /**
     * Expects a HashMap with code, doneCount, pathTo and err. A code of 1 shows the move or copy
     * success tip, whose action opens pathTo, and reloads albums when doneCount, for example 2, is
     * above 0; a doneCount that is not an Int counts as 0. Otherwise a non-blank err is toasted on
     * this view. Cast or parse failures are swallowed, and the selection ends in every case,
     * failures included.
     */
    private fun onMoveCopyResult(optType: String, ids: List<Long?>, result: Result<Any?>) {
        if (result.isSuccess) {
            try {
                val data = result.getOrNull() as HashMap<String, Any?>
                val code = data["code"]
                val doneCount = runCatching { data["doneCount"] as Int }.getOrDefault(0)
                // A missing pathTo becomes the string "null" through Kotlin's nullable toString.
                val pathTo = data["pathTo"].toString()
                val error = data["err"]?.toString()
                if (code == 1) {
                    if (optType == "move") {
                        showTipsWithAction(ResStrings.getString(R.string.dir_view_move_success), pathTo)
                    } else {
                        showTipsWithAction(ResStrings.getString(R.string.dir_view_copy_success), pathTo)
                    }
                    launch {
                        // 刷新相册数据
                        if (doneCount > 0) {
                            mActivityViewModel?.let { AlbumViewModel.getAllAlbum(it) }
                        }
                    }
                } else if (!error.isNullOrBlank()) {
                    ToastHelper.showToastOnView(this, error)
                }
            } catch (e: Throwable) {
                // 结果解析失败时忽略
            }
        }
        // 拷贝和移动操作完成退出选择
        exitSelection()
    }


    /**
     * Shows the tip only while an activity is bound; its watch action opens the folder browser at
     * path.
     */
    fun showTipsWithAction(tips: String, path: String) {
        mActivity?.let {
            showActionTip(
                it,
                tips,
                actionText = ResStrings.getString(R.string.watch)
            ) {
                openPhotoDirView(it, path)
            }
        }
    }

    private fun openPhotoDirView(activity: ComponentActivity, source: String) {
        // The folder path is passed under the "folder_path" extra.
        val intent = Intent(activity, PhotoDirViewActivity::class.java)
        intent.putExtra("folder_path", source)
        activity.startActivity(intent)
    }

}
