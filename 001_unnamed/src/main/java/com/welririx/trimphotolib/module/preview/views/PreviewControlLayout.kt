/*
 * Drives the overlay of a photo preview, made of a title bar (back, origin-image and more buttons)
 * and a bottom bar of actions such as share, download, collect, delete, restore and complete
 * delete. Once a view model is bound, observer coroutines push the current item here, and
 * updateActionButtons refreshes the icons, texts and button visibility from it. Taps on the bottom
 * bar reach onClick, which opens dialogs or calls the view model. Showing or hiding goes through
 * toggleVisibility, which also tells the photo loader. After layout, the bottom bar height is
 * stored in a shared companion field and emitted to the view model.
 */
package com.welririx.trimphotolib.module.preview.views

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.KeyCharacterMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.welririx.libstyle.R as LibStyleR
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutPreviewControlBinding
import com.welririx.trimphotolib.views.BaseFvmLifeCycleFrameLayout
import com.welririx.trimphotolib.views.TitleBar
import unnamed.ActivityTracker
import unnamed.AlbumPrefs
import unnamed.AppLogger
import unnamed.BiValue
import unnamed.ButtonGroupWidthUpdater
import unnamed.ClearPhotoConfirm
import unnamed.ClickActionHandler2
import unnamed.CommonDialog
import unnamed.DebounceClickAction
import unnamed.DeletePicturesDialog
import unnamed.DisplayUtils
import unnamed.DraggablePhotoHolder
import unnamed.IPreViewAction
import unnamed.OriginImageListener
import unnamed.OriginUrlCoroutine
import unnamed.PreviewContainerViewModel
import unnamed.PreviewDownloadAction
import unnamed.previewInitObserve
import unnamed.onBack
import unnamed.flowLaunch
import unnamed.launch
import unnamed.PreviewLoadingObserveCoroutine
import unnamed.PreviewObserveCoroutine
import unnamed.PreviewType
import unnamed.RecycleBinClickAction
import unnamed.RecycleBinConfirmListener
import unnamed.ResUtils
import unnamed.ShareDialog
import unnamed.ShareTarget
import unnamed.StoragePermissionHelper
import unnamed.SyncCollectCoroutine
import unnamed.UserSession
import unnamed.onDebounceClick

/**
 * Listens for taps on the bottom bar's children itself; mFragmentViewModel comes from the base
 * class and stays null until bindFragmentViewModel runs, so every handler below checks it with ?.
 * and does nothing without it.
 */
class PreviewControlLayout(
    context: Context, attr: AttributeSet?,
) : BaseFvmLifeCycleFrameLayout<PreviewContainerViewModel>(context, attr), View.OnClickListener {

    /**
     * With attachToRoot true, inflate returns this layout itself, so the binding finds its views
     * among this layout's children.
     */
    var mBinding: LayoutPreviewControlBinding = LayoutPreviewControlBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_preview_control, this, true)
    )

    /**
     * Receives onLoadOrigin when the origin button in the title bar is tapped; it stays null until
     * setOriginImageListener is called.
     */
    var mListener: OriginImageListener? = null
    /**
     * Not part of the inflated layout: onAttachedToWindow puts it into the title bar's button
     * group, and setOriginButtonVisible may later take it out or put it back.
     */
    val originButton = OriginImageButton(context)

    /**
     * Draws its glyph from the icon font set in init; a tap emits a thumbnails event with the
     * current photo.
     */
    val moreButton = PressedTextView(context, null)

    init {
        // The typeface is loaded from the asset file each time a layout is constructed.
        moreButton.setTypeface(
            Typeface.createFromAsset(
                context.getAssets(),
                "fonts/TrimIcons.ttf"
            )
        )
        moreButton.setText(ResUtils.getString(LibStyleR.string.icon_dot_horizontal))
        moreButton.setTextSize(24f)
    }

    /**
     * Spinner and origin icon are shown one at a time; disableOrigin true hides the whole button
     * whatever isLoading is.
     */
    fun setOriginLoading(isLoading: Boolean, disableOrigin: Boolean) {
        originButton.mBinding.loading.visibility = if (isLoading) VISIBLE else GONE
        originButton.mBinding.ivOrigin.visibility = if (isLoading) GONE else VISIBLE
        setOriginButtonVisible(!disableOrigin)
    }

    /**
     * Outside select mode, showing inserts the button just before moreButton so more stays
     * rightmost. For example, a group holding only moreButton at index 0 gets the origin button at
     * 0, and more moves to 1. If moreButton is not in the group, the index is -1 and insertion
     * falls back to 0.
     */
    private fun setOriginButtonVisible(visible: Boolean) {
        val visibility = if (visible) VISIBLE else GONE
        originButton.visibility = visibility
        val titleBar = mBinding.titleBar
        // In select mode the group's children are left alone; only its width is updated.
        if (titleBar.selectMode) {
            setButtonGroupWidth(visible)
            return
        }
        // 把 originButton 动态添加/移除到 buttonGroupLayout
        val bgl = titleBar.buttonGroupLayout
        val originView = originButton
        if (visible) {
            if (originView.parent == null) {
                // 插入到 moreButton 之前，保证 more 在最右
                var insertIdx = 0
                val idx = bgl.indexOfChild(moreButton)
                if (idx >= 0) insertIdx = idx
                bgl.addView(originView, insertIdx)
            }
        } else {
            // The button is removed only when this group is its parent, so a button held by
            // another parent stays where it is.
            if (originView.parent === bgl) {
                bgl.removeView(originView)
            }
        }
        setButtonGroupWidth(visible)
    }

    fun setOriginImageListener(mListener: OriginImageListener) {
        this.mListener = mListener
    }

    /**
     * Takes the bottom bar out and puts actionGroup in its place, reusing the bar's layout params.
     * Once it has run, layoutBottom has no parent, and isControlsShown then looks at the title bar
     * alone.
     */
    fun attachActionGroup(actionGroup: LinearLayout?, iPreViewAction: IPreViewAction) {
        val root = mBinding.root as ViewGroup
        // The params must be read before removal, so the new group takes the same place at the
        // bottom.
        val bottomParams = mBinding.layoutBottom.layoutParams
        root.removeView(mBinding.layoutBottom)
        // 把 actionGroup 重新挂回根布局底部
        if (actionGroup?.parent != null) (actionGroup.parent as ViewGroup).removeView(actionGroup)
        if (actionGroup != null) {
            for (child in actionGroup.children) {
                // Every direct child of the group gets a debounced click that reports to
                // iPreViewAction; nested views get none.
                child.onDebounceClick(block = DebounceClickAction(this, iPreViewAction))
            }
        }
        root.addView(actionGroup, bottomParams)
    }

    /** The photo shown leaves without flying back to a grid cell: its drag params go back to the defaults. */
    fun setDefaultDraggableParams() {
        // Does nothing when there is no view model or no current photo.
        mFragmentViewModel?.photoItem?.draggableParams = DraggableParamsInfo()
    }

    /**
     * Shows the opener's [actionGroup] in place of the bottom bar; a tap on one of its buttons goes
     * to the opener ([holder]) with the photo shown.
     */
    fun setupMenu(actionGroup: LinearLayout, holder: DraggablePhotoHolder) {
        attachActionGroup(actionGroup, object : IPreViewAction {
            override fun onAction(view: View) {
                // A tap is ignored when no photo is shown.
                val item = mFragmentViewModel?.photoItem ?: return
                holder.onItemClick(view, item)
            }
        })
    }

    /**
     * isShown is false if this layout or any ancestor is not visible, so hiding this layout makes
     * the result false. When the bottom bar is detached, only the title bar counts.
     */
    fun isControlsShown(): Boolean =
        (mBinding.layoutBottom.parent == null || mBinding.layoutBottom.isShown) && mBinding.titleBar.isShown

    /**
     * Recycle bin mode: the four normal actions are hidden and restore plus complete delete are
     * shown. The weight sum is recomputed after the next layout pass so the two visible buttons
     * share the width.
     */
    fun showRestoreMode() {
        mBinding.layoutBottom.mBinding.ngSystemShare.visibility = View.GONE
        mBinding.layoutBottom.mBinding.ngDownload.visibility = View.GONE
        mBinding.layoutBottom.mBinding.ngCollected.visibility = View.GONE
        mBinding.layoutBottom.mBinding.ngDelete.visibility = View.GONE
        mBinding.layoutBottom.mBinding.ngRestore.visibility = View.VISIBLE
        mBinding.layoutBottom.mBinding.ngDeleteComplete.visibility = View.VISIBLE
        mBinding.layoutBottom.post { mBinding.layoutBottom.updateWeightSum() }
    }

    /** Shows or hides the bars; with [allowOpe] false the shown bars take no taps. */
    fun setControlVisible(isVisible: Boolean, allowOpe: Boolean) {
        // Toggles only on a mismatch, so calling twice with the same value does not flip the bars
        // back.
        if (isVisible != (visibility == VISIBLE)) toggleVisibility()
        // Only the bottom bar container's enabled flag is set here.
        mBinding.layoutBottom.isEnabled = allowOpe
    }

    /**
     * The page at [position] shows its video at [progress] of [duration] ms: the bars hide while it
     * plays and show while it does not, as they do when a video's play state changes; the pages
     * hear of it as of a tap.
     */
    fun setVideoProgress(position: Int, progress: Long, duration: Long, playing: Boolean) {
        // Continues only when the bars are in the wrong state for the play state. For example,
        // playing true with the bars shown hides them, while playing true with the bars already
        // hidden returns.
        if (playing != isControlsShown()) return
        val shown = toggleVisibility()
        // The new shown state goes to the pages through controlToggled, the same way a tap would
        // report it.
        flowLaunch { mFragmentViewModel?.defAction?.controlToggled?.emit(shown) }
    }

    /**
     * Flips this whole layout's visibility and sets the photo loader's loading flag to true when
     * showing and false when hiding. The returned value comes from isControlsShown, so it also
     * depends on the ancestors being visible.
     */
    fun toggleVisibility(): Boolean {
        if (visibility == VISIBLE) {
            visibility = GONE
            mFragmentViewModel?.photoLoader?.setLoading(false)
        } else {
            visibility = VISIBLE
            mFragmentViewModel?.photoLoader?.setLoading(true)
        }
        return isControlsShown()
    }

    /**
     * A visible origin button lets the group wrap its content; otherwise ButtonGroupWidthUpdater
     * sets the width, which needs moreButton measured first.
     */
    fun setButtonGroupWidth(visible: Boolean) {
        val bgl = mBinding.titleBar.buttonGroupLayout
        if (visible) {
            val params = bgl.layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            bgl.layoutParams = params
            return
        }
        val updateWidth = ButtonGroupWidthUpdater(this, bgl)
        // moreButton 尚未测量时，post 到队列等测量完成
        if (moreButton.measuredWidth > 0) {
            updateWidth.invoke()
            return
        }
        moreButton.post { updateWidth.invoke() }
    }

    /**
     * A null item skips the collect, download and origin part but still runs the ownership check
     * below.
     */
    fun updateActionButtons(item: PhotoItem?) {
        item?.let {
            // 收藏状态
            val collectBtn = mBinding.layoutBottom.mBinding.ngCollected
            // The collect button's icon and text both follow the item's collect state: a filled
            // star with "collected", or an empty star with "collect".
            val isCollected = it.isCollect()
            collectBtn.setIcon(
                when (isCollected) {
                    true -> ResUtils.getString(LibStyleR.string.icon_star_fill)
                    false -> ResUtils.getString(LibStyleR.string.icon_star)
                }
            )
            collectBtn.setText(
                when (isCollected) {
                    true -> ResUtils.getString(R.string.collected)
                    false -> ResUtils.getString(R.string.collect)
                }
            )
            // 下载状态
            if (it.isDownLoading) {
                mBinding.layoutBottom.mBinding.ngDownload.setText(ResUtils.getString(R.string.downloading))
                mBinding.layoutBottom.mBinding.ngDownload.setEnabled(false)
            } else {
                mBinding.layoutBottom.mBinding.ngDownload.setText(ResUtils.getString(R.string.download))
                mBinding.layoutBottom.mBinding.ngDownload.setEnabled(true)
            }
            // 原图按钮可见性通过回调更新
            val context = getContext()
            val originPath = it.originUrl
            // Whatever path is taken, the result ends in updateOriginButtonState for this layout
            // and item.
            val result: (Boolean) -> Unit = { isLoadingComplete ->
                updateOriginButtonState(this, it, isLoadingComplete)
            }
            // With an origin URL, OriginUrlCoroutine runs on the IO dispatcher and calls result.
            // With a null or empty URL, result(false) runs at once, and updateOriginButtonState
            // then hides the button because the URL is empty.
            if (!originPath.isNullOrEmpty()) {
                CoroutineScope(Dispatchers.IO).launch { OriginUrlCoroutine(context, originPath, result).run() }
            } else {
                result(false)
            }
        }
        // 根据照片归属显示/隐藏收藏和删除按钮
        val photoInfo = item?.photoDetail
        val mode = mFragmentViewModel?.mode
        // Ownership matters only in these three album modes; in any other mode the collect and
        // delete buttons keep their current visibility.
        if (mode == PreviewType.ALBUM || mode == PreviewType.BABY_ALBUM || mode == PreviewType.DATE_ALBUM) {
            // The current user counts as owner when the ownerId text equals the user id, ignoring
            // case, or when it is "0". For example, an ownerId of 0 shows both buttons to every
            // user.
            val isOwner = photoInfo?.ownerId.toString()
                .equals(UserSession.userInfo?.id, true) || "0".equals(photoInfo?.ownerId.toString())
            mBinding.layoutBottom.mBinding.ngCollected.visibility = if (isOwner) VISIBLE else GONE
            mBinding.layoutBottom.mBinding.ngDelete.visibility = if (isOwner) VISIBLE else GONE
            // post确保按钮都在布局完成后更新
            mBinding.layoutBottom.post { mBinding.layoutBottom.updateWeightSum() }
        }
    }

    /**
     * The view model is stored before the three observer coroutines start, since they and the
     * click handlers read mFragmentViewModel.
     */
    override fun bindFragmentViewModel(viewModel: PreviewContainerViewModel) {
        val vm = viewModel
        this.mFragmentViewModel = vm
        flowLaunch { PreviewObserveCoroutine(vm, this@PreviewControlLayout).observePreviewItems() }
        flowLaunch(block = PreviewLoadingObserveCoroutine(null, vm, this))
        flowLaunch { vm.previewInitObserve(this@PreviewControlLayout) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The title bar takes the white text color; more's pressed color comes from the current
        // theme skin pack below.
        mBinding.titleBar.setColor(LibStyleR.color.fn_text_white)

        val color = ThemeSkinService.getInstance().currentThemeSkinPack.getColor(LibStyleR.color.fn_text_white)
        moreButton.setPressedColorValue(color)

        // onAttachedToWindow can run several times, and adding a view that already has a parent
        // throws. The buttons are added only while the more button is detached (an origin button
        // that setOriginButtonVisible put in before the attach is taken out and added with it).
        if (moreButton.parent == null) {
            (originButton.parent as? ViewGroup)?.removeView(originButton)
            mBinding.titleBar.addRightButtons(originButton, moreButton)
        }

        // 设置点击监听
        mBinding.titleBar.setOnTitleBarBtnClickListener(object : TitleBar.TitleBarClickListener {
            // Back goes through the view model's onBack in its own scope; without a view model the
            // tap does nothing.
            override fun onLeftBtnClick(v: View) {
                mFragmentViewModel?.let { vm ->
                    vm.viewModelScope.launch { vm.onBack() }
                }
            }

            // Buttons in the group are told apart by identity against the two fields; any other
            // view is ignored.
            override fun onButtonGroupClick(v: View) {
                if (v == originButton) {
                    mListener?.onLoadOrigin()
                } else if (v == moreButton) {
                    flowLaunch {
                        // The true flag and the current photo are emitted together as one BiValue
                        // on thumbnails.
                        mFragmentViewModel?.defAction
                            ?.thumbnails
                            ?.emit(BiValue(true, mFragmentViewModel?.photoItem))
                    }
                }
            }
        })
        // post到根布局队列，保证所有子视图测量完成后再读尺寸
        mBinding.root.post { layoutBarHeight(this) }
        // 遍历所有子按钮绑定点击监听
        val bottomBar = mBinding.layoutBottom
        // Each direct child of the bottom bar gets this layout as its click listener; this runs
        // again on every attach.
        var index = 0
        while (index < bottomBar.childCount) {
            bottomBar.getChildAt(index).setOnClickListener(this)
            index += 1
        }
    }

    /**
     * Dispatches by comparing the view with each bottom-bar button. Each branch returns, and a
     * view matching none does nothing.
     */
    override fun onClick(view: View?) {
        val isShareClick = view == mBinding.layoutBottom.mBinding.ngSystemShare
        if (isShareClick) {
            val photoItem = mFragmentViewModel?.photoItem
            val mode = mFragmentViewModel?.mode
            // Sharing rules below depend on whether the preview is in one of the three album
            // modes.
            val enableShare = when (mode) {
                PreviewType.ALBUM, PreviewType.BABY_ALBUM, PreviewType.DATE_ALBUM -> true
                else -> false
            }
            val enableAdd = when (mode) {
                PreviewType.ALBUM, PreviewType.BABY_ALBUM, PreviewType.DATE_ALBUM ->
                    photoItem?.photoDetail?.ownerId.toString()
                        .equals(UserSession.userInfo?.id, true) || "0".equals(photoItem?.photoDetail?.ownerId.toString())
                else -> false
            }
            // When the preference is missing, external links are treated as admin-only.
            val outShareAdminOnly = AlbumPrefs.getInstance().getBoolean("out_share_admin", true)
            val isAdmin = UserSession.loginInfo?.admin == 1
            // OtherApp is always offered. Outside the album modes, OtherUser and OutLink are both
            // added. In album modes, only the owner gets OtherUser, and OutLink also needs the
            // preference off or an admin. For example, an owner who is not admin, with the
            // preference on, gets [OtherApp, OtherUser].
            val shareTargets =
                arrayListOf(ShareTarget.OtherApp)
                    .apply {
                        if (!enableShare) {
                            this.add(ShareTarget.OtherUser)
                            this.add(ShareTarget.OutLink)
                        } else {
                            if (enableAdd) {
                                this.add(ShareTarget.OtherUser)
                                if (!outShareAdminOnly || isAdmin) this.add(ShareTarget.OutLink)
                            }
                        }
                    }
            val shareDialog = ShareDialog(
                context,
                shareTargets)
            // The handler receives this layout and the value 0.
            shareDialog.onShareActionListener = ClickActionHandler2(this, 0)
            shareDialog.show()
            return
        }
        if (view == mBinding.layoutBottom.mBinding.ngDownload) {
            // The permission request needs a foreground activity; with none tracked, the tap does
            // nothing.
            val currentForegroundActivity: Activity? =
                ActivityTracker.getInstance().topActivity
            currentForegroundActivity?.let {
                // PreviewDownloadAction runs once storage permission is granted.
                StoragePermissionHelper.requestPermissions(
                    context = it,
                    perms = arrayOf(
                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                    ),
                    succ = PreviewDownloadAction(this)
                )
            }
            return
        }
        if (view == mBinding.layoutBottom.mBinding.ngCollected) {
            mFragmentViewModel?.let {
                // Without photo details, the whole onClick returns here.
                val photoInfo = it.photoItem?.photoDetail ?: return
                // Only the value 1 counts as collected; any other value is treated as not
                // collected.
                val isCollected = photoInfo.isCollect == 1
                // The view model gets the opposite of the current state for this one photo id.
                it.changeCollectStatus(!isCollected, Ids(arrayListOf(photoInfo.id)))
                // 本地同步更新 photoItem 的收藏状态，UI 立即响应
                val defaultItem = it.photoItem
                // The local flag is flipped at once so the buttons redraw before any sync
                // finishes.
                if (isCollected) {
                    // 取消收藏
                    defaultItem?.photoDetail?.isCollect = 0
                } else {
                    // 标记收藏
                    defaultItem?.photoDetail?.isCollect = 1
                }
                // 立即刷新 UI 显示新状态
                updateActionButtons(defaultItem)
                // 启动协程同步收藏状态
                val idList = listOf(it.photoItem?.photoDetail?.id.toString())
                // SyncCollectCoroutine gets the state from before the tap, not the new one.
                launch { SyncCollectCoroutine(idList, isCollected).execute() }
            }
            return
        }
        // 点击删除按钮：弹出确认弹窗
        if (view == mBinding.layoutBottom.mBinding.ngDelete) {
            val vm = mFragmentViewModel ?: return
            val photoItem = vm.photoItem ?: return
            val detail = photoItem.photoDetail ?: return
            // Logs the photo id and selected index before the dialog opens.
            AppLogger.getInstance().d("PreviewDeleteDiag", "delete_click photoId=${detail.id} currentIndex=${vm.selectedIndex}")
            val dialog = DeletePicturesDialog(context, 1)
            // The recycle-bin action gets the details and view model captured at tap time.
            dialog.onRecycleBinClick = RecycleBinClickAction(detail, vm)
            dialog.show()
            return
        }
        if (view == mBinding.layoutBottom.mBinding.ngRestore) {
            val vm = mFragmentViewModel ?: return
            val item = vm.photoItem ?: return
            val detail = item.photoDetail ?: return
            // Restore uses a Normal dialog, and complete delete below uses a Warn dialog; only the
            // listener runs the action.
            val confirmDialog = CommonDialog(
                context,
                CommonDialog.DialogType.Normal,
                17
            )
            confirmDialog.setTitleText(ResUtils.getString(R.string.recycle_bin_restore_title))
            confirmDialog.setContentText(ResUtils.getString(R.string.recycle_bin_restore_tip))
            confirmDialog.setCancelText(ResUtils.getString(R.string.cancel))
            confirmDialog.setConfirmText(ResUtils.getString(R.string.confirm))
            // ClearPhotoConfirm gets the details captured at tap time and acts only if the user
            // confirms.
            confirmDialog.listener = ClearPhotoConfirm(this, vm, detail)
            confirmDialog.show()
            return
        }
        // 点击彻底删除按钮：弹出确认弹窗
        if (view == mBinding.layoutBottom.mBinding.ngDeleteComplete) {
            val vm = mFragmentViewModel ?: return
            val item = vm.photoItem ?: return
            val detail = item.photoDetail ?: return
            val confirmDialog = CommonDialog(
                context,
                CommonDialog.DialogType.Warn,
                17
            )
            confirmDialog.setTitleText(ResUtils.getString(R.string.recycle_bin_complete_delete_title))
            confirmDialog.setContentText(ResUtils.getString(R.string.recycle_bin_complete_delete_tip))
            confirmDialog.setCancelText(ResUtils.getString(R.string.cancel))
            confirmDialog.setConfirmText(ResUtils.getString(R.string.delete))
            // RecycleBinConfirmListener runs only when the delete is confirmed.
            confirmDialog.listener = RecycleBinConfirmListener(this, vm, detail)
            confirmDialog.show()
            return
        }
    }

    /**
     * Orientation is read from the context's resources rather than from newConfig. In portrait the
     * title bar is 52dp plus the status bar height, with top padding equal to the status bar
     * height. In landscape it is 52dp with no top padding. runCatching drops any exception, such
     * as one from missing layout params.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        runCatching {
            val currentContext: Context? = getContext()
            val isPortrait = currentContext?.resources?.configuration?.orientation == 1
            val layoutParams = mBinding.titleBar.layoutParams
            layoutParams.height =
                if (isPortrait) ResUtils.dp2px(52.0f) + ResUtils.getStatusBarHeight() else ResUtils.dp2px(52.0f)
            mBinding.titleBar.layoutParams = layoutParams
            if (isPortrait) {
                mBinding.titleBar
                    .setPadding(
                        mBinding.titleBar.paddingLeft,
                        ResUtils.getStatusBarHeight(),
                        mBinding.titleBar.paddingRight,
                        mBinding.titleBar.paddingBottom
                    )
            } else {
                mBinding.titleBar
                    .setPadding(
                        mBinding.titleBar.paddingLeft,
                        0,
                        mBinding.titleBar.paddingRight,
                        mBinding.titleBar.paddingBottom
                    )
            }
        }
    }

    companion object {
        /**
         * Shared by all instances, so the last layout to run layoutBarHeight sets it. It stays 0
         * until then.
         */
        @JvmField
        var bottomBarHeight = 0

        /** How far the bottom bar covers a page while the bars are shown. */
        val CONTROL_OFFSET: Int get() = bottomBarHeight

        /**
         * Always re-enables the button. It becomes visible only for an item that is not a video,
         * not a GIF and not a panorama, has a non-empty origin URL, can be previewed, and whose
         * origin is not loaded yet.
         */
        fun updateOriginButtonState(previewControlLayout: PreviewControlLayout, photoItem: PhotoItem, isLoadingComplete: Boolean) {
            previewControlLayout.originButton.isEnabled = true
            previewControlLayout.setOriginButtonVisible(
                if (!photoItem.isVideo() && photoItem.originUrl != null && photoItem.originUrl!!.length != 0 && !isLoadingComplete && photoItem.isCanPreView() && !photoItem.isGif() && !photoItem.isPanoramaImage()) true else false
            )
        }

        fun layoutBarHeight(previewControlLayout: PreviewControlLayout) {
            // WindowInsets.Type exists only from API 30, and the short-circuit keeps older devices
            // away from it. From API 30 on, the extra padding is only considered when navigation
            // bars are not reported visible.
            if (Build.VERSION.SDK_INT < 30 ||
                previewControlLayout.mBinding.root.rootWindowInsets?.isVisible(WindowInsets.Type.navigationBars()) != true
            ) {
                // Padding of 10dp on top and 20dp at the bottom is added only when the device has
                // no permanent menu key and reports neither hasBack nor hasHome keys.
                val context = previewControlLayout.context
                val hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
                val hasBack = KeyCharacterMap.deviceHasKey(4)
                val hasHome = KeyCharacterMap.deviceHasKey(3)
                if (!hasPermanentMenuKey && !hasBack && !hasHome) previewControlLayout.mBinding.layoutBottom.setPadding(0, DisplayUtils.dp2px(previewControlLayout.context, 10.0f), 0, DisplayUtils.dp2px(previewControlLayout.context, 20.0f))
            }
            // 记录底部面板高度
            bottomBarHeight = (previewControlLayout.mBinding.root as ViewGroup).getChildAt(1).height
            // downloads gets the stored height while the bars are shown and 0 while they are
            // hidden.
            previewControlLayout.flowLaunch {
                previewControlLayout.mFragmentViewModel?.defAction?.downloads
                    ?.emit(if (previewControlLayout.isControlsShown()) bottomBarHeight else 0)
            }
        }
    }

}
