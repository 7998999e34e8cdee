/*
 * Shows one person's photos in a gallery under a cover image and a name, driven by a view model
 * whose flows this activity collects. initView must run before the collectors deliver data: it
 * reads the required "person_detail" extra, creates the gallery adapter and layout, and wires the
 * title bar and selection callbacks. initObserve subscribes to view model state, upload task flows
 * and sync events, and most collectors either update views or rewrite the local photo lists.
 * Photos are held as flat per-mode lists (dayPhotos, monthPhotos) plus groupedPhotos keyed by a
 * date group, and switchDisplayMode and removePhotos keep them in step with the adapter. Selection
 * flows from the gallery into selectedPhotos and out to the bottom toolbar through the view
 * model's select UI state, and exitSelectMode is usually paired with refreshBottomOperation to
 * leave it.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.welririx.libstyle.R
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R as TrimR
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.ActivityPersonDetailBinding
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import com.welririx.trimphotolib.databinding.LayoutTitlebarPersonDetailBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.ActivityClickListener
import unnamed.ActivityEventObserver
import unnamed.AppContextHolder
import unnamed.BuiltInGear
import unnamed.CommonMsgDialog
import unnamed.setInternalThumbUrl
import unnamed.setLoadedDrawable
import unnamed.reset
import unnamed.AppBarOffsetListener
import unnamed.CacheMaps
import unnamed.CommonEditTextDialog
import unnamed.GlobalDataSyncBus
import unnamed.DraggablePhotoHolder
import unnamed.ImageUrlUtils
import unnamed.ItemType
import unnamed.PersonDetailEventCallback
import unnamed.PersonDetailNameListener
import unnamed.PersonDetailPhotoDetailsListener
import unnamed.PersonDetailRefreshListener
import unnamed.PersonDetailRenameListener
import unnamed.PersonDetailResultCallback
import unnamed.PersonDetailViewModel
import unnamed.convertToAddPersonPhotoWithFaceInfo
import unnamed.PersonMenuActionListener
import unnamed.ModifyPersonDialog
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.PhotoItemListener
import unnamed.PhotoPreviewDialog
import unnamed.PreviewType
import unnamed.ShareListener
import unnamed.ToastUtils
import unnamed.UiStateCallback
import unnamed.UploadTaskManager
import unnamed.ViewModelBinder
import unnamed.flowLaunch
import unnamed.launch
import unnamed.PhotoPageViewUtils

/**
 * 人物详情页：展示人物照片，支持改名、封面选择及隐藏操作
 */
class PersonDetailActivity : BaseTitleVmActivity<ActivityPersonDetailBinding, PersonDetailViewModel>(),
    PhotoItemListener {

    companion object {
        const val REQUEST_NONE = 0
    }

    /**
     * Binding of the custom button group placed in the title bar; it stays null until initView
     * inflates it.
     */
    private var layoutTitlebarPersonDetailBinding: LayoutTitlebarPersonDetailBinding? = null

    /**
     * Both gallery fields are created in initView and are null before then, so every use goes
     * through a safe call and does nothing until initView has run.
     */
    var galleryLayout: GalleryLayout? = null
    var galleryAdapter: PhotoGalleryAdapter? = null

    // 是否处于多选模式
    var selectMode = false
    /**
     * Set from the "person_detail" extra in initView. Its id keys every timeline and detail reload
     * and every visibility change, and those calls are skipped while it is null.
     */
    var personInfo: PersonResult.PersonInfo? = null

    private var unusedCounter: Int = 0

    var pendingPersonInfo: PersonResult.PersonInfo? = null

    /**
     * Its value is handed to ModifyPersonDialog as personHidden each time the more button is
     * tapped.
     */
    var moreMenuShown = false

    val tag = "PersonDetailActivity"

    // 当前页面上全量的照片
    val allPhotos = ArrayList<PhotoItem>()

    /**
     * Flat lists of headers and photos that are loaded into the gallery for Month and Day mode.
     * removePhotos keeps both filtered, even though only one of them is on screen.
     */
    var monthPhotos = ArrayList<PhotoItem>()
    var dayPhotos = ArrayList<PhotoItem>()
    /**
     * Maps a date-group key to the items in that group. The photoList collector rebuilds it by
     * month or by day, following displayMode. removePhotos always rebuilds it by day. groupBy
     * keeps first-seen key order.
     */
    var groupedPhotos: MutableMap<String, MutableList<PhotoItem>> = LinkedHashMap()
    /**
     * Starts at Day to match the mode the adapter is bound with in initView. Only
     * switchDisplayMode changes it.
     */
    var displayMode: PhotoGroupMode = PhotoGroupMode.Day
        private set
    var personName: String = ""

    /** 多选时已选中的照片列表 */
    private val selectedPhotos = ArrayList<PhotoItem>()

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts. openCoverSelection launches it, and
     * PersonDetailResultCallback receives the outcome.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PersonDetailResultCallback(this))

    /**
     * Lets only one removePhotos pass at a time read the adapter items and rewrite the photo lists
     * and groups, so two removal results cannot interleave their edits.
     */
    val removeMutex = Mutex()

    /** 根据 hidden 隐藏或显示当前人物 */
    fun setPersonHidden(hidden: Boolean) {
        // Does nothing when personInfo is null. The id goes into the second list when hiding and
        // into the first list when showing; for example, hidden = true with id 7 calls
        // loadVisiblePersons([], [7]).
        personInfo?.let {
            showLoadingDialog()
            if (hidden) {
                viewModel.loadVisiblePersons(ArrayList(), mutableListOf(it.id))
                return
            }
            viewModel.loadVisiblePersons(mutableListOf(it.id), ArrayList())
        }
    }

    /** 从列表中过滤掉 ids 对应的照片，无照片的 Header 一并去掉 */
    private fun filterRemovedPhotos(photos: List<PhotoItem>, ids: Set<Long?>): ArrayList<PhotoItem> {
        // Headers are emitted lazily: a header is added only when the first surviving photo under
        // it appears, so a group whose photos were all removed loses its header. Example: [H1, p1,
        // p2, H2, p3] with ids {p1, p2} gives [H2, p3]. Items of any other type are dropped, and
        // photos that come before any header are kept without one.
        val newReferItems = ArrayList<PhotoItem>()
        var lastHeader: PhotoItem? = null
        var hasFace = false
        for (item in photos) {
            when (item.itemType) {
                ItemType.Header -> {
                    lastHeader = item
                    hasFace = false
                }

                ItemType.Nomal -> {
                    // A photo without photoDetail has a null id, so it is removed only if the set
                    // contains null. The Long ids passed in by removePhotos never do.
                    if (ids.contains(item.photoDetail?.id)) continue
                    if (!hasFace && lastHeader != null) {
                        newReferItems.add(lastHeader)
                        hasFace = true
                    }
                    newReferItems.add(item)
                }

                else -> {}
            }
        }
        return newReferItems
    }

    /** 切换按日/按月展示，并同步选中状态 */
    fun switchDisplayMode(mode: PhotoGroupMode) {
        displayMode = mode
        // The grid column count is changed before the reload so the new data is laid out with the
        // mode's span. Year mode gets its span here but no reload below.
        galleryLayout?.layoutManager?.spanCount = displayMode.spanCount
        when (displayMode) {
            PhotoGroupMode.Month -> {
                // A photo is marked selected only when some adapter header matches it on date,
                // dayIndex and day. When the adapter is null, headers is null and every photo ends
                // up unselected.
                val headers = galleryAdapter?.headers
                for (photo in monthPhotos) {
                    photo.isSelected = headers?.firstOrNull {
                        photo.date == it.date && photo.dayIndex == it.dayIndex && photo.day == it.day
                    } != null
                }
                galleryLayout?.loadData(displayMode, monthPhotos, groupedPhotos)
            }

            PhotoGroupMode.Day -> {
                val headers = galleryAdapter?.headers
                for (photo in dayPhotos) {
                    photo.isSelected = headers?.firstOrNull {
                        photo.date == it.date && photo.dayIndex == it.dayIndex && photo.day == it.day
                    } != null
                }
                galleryLayout?.loadData(displayMode, dayPhotos, groupedPhotos)
            }

            PhotoGroupMode.Year -> {}
        }
    }

    /**
     * Forwards to the gallery; before initView has created it, this does nothing.
     */
    override fun scrollToPosition(position: Int) {
        galleryLayout?.scrollToPosition(position)
    }

    // -------------------- 生命周期 --------------------

    /**
     * 事件初始化：刷新监听、封面区域点击。
     */
    override fun initEvent() {
        super.initEvent()
        // Registers the activity both as owner and as second argument, with
        // PersonDetailEventCallback receiving the events.
        ActivityEventObserver.observe(this, this, PersonDetailEventCallback(this))
        binding.layoutRefresh.setOnMultiListener(PersonDetailRefreshDecision())
        binding.layoutRefresh.setOnRefreshListener(PersonDetailRefreshListener(this))
        binding.ivAlbumCover.setOnClickListener(ActivityClickListener(this, 1))
    }

    /** 绑定所有 ViewModel Flow 的观察者 */
    override fun initObserve() {
        super.initObserve()
        // 数据加载相关
        flowLaunch {
            // A Loading state shows the full-page loader only while allPhotos is empty, so a
            // reload over existing content does not blank the page.
            viewModel.personState().photoLoadState.flowWithLifecycle(lifecycle).collect { state ->
                when (state) {
                    is DataLoad.Loading -> {
                        if (allPhotos.isEmpty()) {
                            showLoading()
                        }
                    }

                    is DataLoad.Success -> {
                        // An empty successful list switches to the empty view. Only a non-empty
                        // list dismisses the loading dialog and the page loader here.
                        if (state.uiList.isEmpty()) {
                            showEmpty()
                        } else {
                            dismissLoadingDialog()
                            dismissLoading()
                        }
                    }

                    is DataLoad.Error -> {
                        KLog.t("loadPersonPhotos Error status: ${state.result.status}, errmsg: ${state.result.errmsg}")
                        showError()
                        ErrorHandler.handlePersonDetailCommon(this@PersonDetailActivity, state)
                    }

                    is DataLoad.Empty -> {
                        dismissLoadingDialog()
                        showEmpty()
                    }
                }
            }
        }
        flowLaunch {
            // The loading dialog is dismissed whether the operation succeeded or failed.
            viewModel.personState().loadingResult.flowWithLifecycle(lifecycle).collect { result ->
                result.onSuccess {
                    dismissLoadingDialog()
                }
                result.onFailure {
                    dismissLoadingDialog()
                }
            }
        }

        // 根据 displayMode 和 photoList 更新各分组数据
        flowLaunch {
            // This collector only regroups and never reloads the gallery. The pageData collector
            // below reads whatever groupedPhotos holds when its own value arrives.
            viewModel.personState().photoList
                .flowWithLifecycle(lifecycle).collect { photos ->
                    when (displayMode) {
                        PhotoGroupMode.Month -> {
                            // Example: photos whose dateGroupByMonth values are A, A, B become {A:
                            // [p1, p2], B: [p3]}. In Year mode the previous map is kept.
                            groupedPhotos = photos.groupBy { photo -> photo.dateGroupByMonth }
                                .mapValues { it.value.toMutableList() }
                                .toMutableMap()
                        }

                        PhotoGroupMode.Day -> {
                            groupedPhotos = photos.groupBy { photo -> photo.dateGroupByDay }
                                .mapValues { it.value.toMutableList() }
                                .toMutableMap()
                        }

                        PhotoGroupMode.Year -> {}
                    }
                }
        }

        // 分页数据交给 Gallery 列表
        flowLaunch {
            // Each page is loaded in the current mode together with the groups computed most
            // recently.
            viewModel.personState().pageData.flowWithLifecycle(lifecycle).collect {
                galleryLayout?.loadData(displayMode, it, groupedPhotos)
            }
        }

        // 统计相关
        flowLaunch {
            viewModel.personState().pageStatus.flowWithLifecycle(lifecycle).collect { result ->
                if (result.isPageDone) {
                    binding.layoutBottomOperation.layoutDividerText.visibility = View.VISIBLE
                } else {
                    binding.layoutBottomOperation.layoutDividerText.visibility = View.GONE
                }
            }
        }
        flowLaunch {
            viewModel.personState().refreshState.flowWithLifecycle(lifecycle).collect { result ->
                binding.layoutRefresh.updateRefreshState(result.isRefreshing, result.isLoadingMore)
            }
        }
        flowLaunch {
            viewModel.headerState().selectCount.flowWithLifecycle(lifecycle).collect { count ->
                binding.layoutBottomOperation.setSelectCount(count)
            }
        }
        flowLaunch {
            // With photo detail, the cover loads the thumbnail URL keyed by the photo id string;
            // without it, the cover shows the placeholder drawable.
            viewModel.headerState().cover.flowWithLifecycle(lifecycle)
                .collect { coverResult ->
                    if (coverResult.hasPhotoDetail) {
                        binding.ivAlbumCover.setInternalThumbUrl(coverResult.thumbUrl, coverResult.photoId.toString())
                    } else {
                        binding.ivAlbumCover.setLoadedDrawable(R.drawable.icon_place_holder)
                    }
                }
        }
        // 错误通知
        flowLaunch {
            viewModel.headerState().error.flowWithLifecycle(lifecycle)
                .collect { error ->
                    ErrorHandler.handlePersonDetailCommon(this@PersonDetailActivity, error)
                }
        }
        // 人物显示/隐藏变更结果
        flowLaunch {
            viewModel.personUpdateState().personUpdate.flowWithLifecycle(lifecycle).collect { info ->
                if (info != null) {
                    ErrorHandler.handlePersonUpdateShow(this@PersonDetailActivity, info)
                    BuiltInGear.refreshPersonList()
                    // 人物从可见变为隐藏后，延时关闭本页
                    if (!info.optBoolean("cur_show")) {
                        // Launched in lifecycleScope, so the delayed finish is cancelled if the
                        // activity is destroyed within the 500 ms.
                        lifecycleScope.launch {
                            delay(500L)
                            finish()
                        }
                    }
                }
            }
        }

        // 预览缓存更新时，刷新当前可见 item 的本地 Uri
        flowLaunch {
            // Unlike most collectors here, this one is not wrapped in flowWithLifecycle. It
            // rescans the visible rows against allPhotos on every cache update.
            CacheMaps.cacheUpdates.collect {
                PhotoPreload.refreshVisibleItemsLocalUri(galleryLayout?.recyclerView, allPhotos)
            }
        }
        // 监听上传任务结果（完成/重试/失败），通知 Adapter 刷新对应 item
        flowLaunch {
            // Every task result redraws its adapter position. Only a finished task also restores
            // the hidden state at that position.
            UploadTaskManager.taskResultFlow
                .flowWithLifecycle(lifecycle).collect { result ->
                    galleryAdapter?.notifyItemChanged(result.adapterPos)
                    if (result.isDone) {
                        galleryAdapter?.restoreHiddenState(result.adapterPos)
                        KLog.t("任务完成: ${result.status.name}, adapterPos: ${result.adapterPos}")
                        KLog.t("任务完成: $result")
                    }
                    KLog.t("上传任务执行结果：$result")
                }
        }
        // 监听上传进度，更新对应 item 的进度文案
        flowLaunch {
            UploadTaskManager.progressFlow
                .flowWithLifecycle(lifecycle).collect { progress ->
                    galleryAdapter?.hiddenStateKeys?.find {
                        it.uploadId == progress.id
                    }?.let {
                        galleryAdapter?.hiddenStateKeys?.remove(it)
                        val itemParam = PhotoGalleryAdapter.ItemParam()
                        itemParam.value = progress.progress
                        itemParam.changeType = PhotoGalleryAdapter.UPDATE_PROGRESS
                        galleryAdapter?.notifyItemChanged(progress.adapterPos, itemParam)
                    }
                    KLog.t("上传进度：$progress")
                }
        }
        flowLaunch {
            DataSyncEvent.flow
                .flowWithLifecycle(lifecycle).collect { event ->
                    when (event) {
                        is DataSyncEvent.UploadTaskHiden -> {
                            // Looks up the adapter row by photo id. A missing adapter or a result
                            // of -1 leaves everything unchanged. Otherwise it records a key
                            // pairing the upload id with the photo id, which the progress
                            // collector above looks up.
                            val index: Int? = galleryAdapter?.photoItems?.indexOfFirst { photoItem ->
                                photoItem.photoDetail?.id == event.photoId
                            }
                            if (index != null && index > -1) {
                                galleryAdapter?.hiddenStateKeys?.add(
                                    PhotoGalleryAdapter.HiddenIndexKey(event.uploadId, event.photoId)
                                )
                                galleryAdapter?.notifyItemChanged(index)
                            }
                        }
                        else -> {}
                    }
                }
        }

        flowLaunch {
            GlobalDataSyncBus.events.collect()
        }
        // ---------- 单项操作：成功/失败 ----------
        // 重命名人物结果：更新标题或提示失败
        flowLaunch {
            // A successful rename updates the title through setPersonName and shows a toast. The
            // loading dialog is dismissed only on the failure branch.
            viewModel.personState().renameResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    result.onSuccess {
                        setPersonName(it)
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), getString(TrimR.string.explore_modify_success))
                    }
                    result.onFailure { err ->
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), err.message)
                        dismissLoadingDialog()
                    }
                }
        }
        // 从人物移除照片结果：成功移除本地，失败提示
        flowLaunch {
            // A successful removal hands the removed ids to removePhotos, which filters the lists
            // under removeMutex.
            viewModel.personState().removeResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    result.onSuccess {
                        removePhotos(it)
                    }
                    result.onFailure {
                        ErrorHandler.handleGalleryResultError(this@PersonDetailActivity, it, true)
                        dismissLoadingDialog()
                    }
                }
        }
        // 人物详情：姓名、照片/视频数、封面，显示内容
        flowLaunch { viewModel.personData.personDetailFlow.flowWithLifecycle(lifecycle).collect(PersonDetailCollector(this@PersonDetailActivity)) }
        // 人物照片时间线：按年/月/日分组后展示
        flowLaunch { viewModel.personData.timelineFlow.flowWithLifecycle(lifecycle).collect(PersonDetailPhotosCollector(this@PersonDetailActivity)) }
        // 照片详情到达后刷新对应行
        flowLaunch { viewModel.getPhotoRepository().photosFlow.flowWithLifecycle(lifecycle).collect(PersonDetailGalleryCollector(this@PersonDetailActivity)) }
        // 人物已不存在（4029）：提示并关闭本页；照片不存在（404）：提示并移除这些照片
        flowLaunch { viewModel.personData.flowC.flowWithLifecycle(lifecycle).collect(PersonNotExistCollector(this, this@PersonDetailActivity)) }
        flowLaunch { viewModel.personData.flowD.flowWithLifecycle(lifecycle).collect(PersonDetailIdsCollector(this, this@PersonDetailActivity)) }
        // 底部栏/预览「从人物移除」：确认框，确认后从人物移除所选照片
        flowLaunch { viewModel.getPhotoActions().removeFromPersonFlow.flowWithLifecycle(lifecycle).collect(ShowInputDialogCollector(this@PersonDetailActivity)) }
        // 照片移出人物（移除或移到新人物）：提示并从本页移除
        flowLaunch { viewModel.personState().removedFromPerson.flowWithLifecycle(lifecycle).collect(RemoveFromPersonCollector(this, this@PersonDetailActivity)) }
        // 人物信息更新：人物不存在时提示
        flowLaunch {
            // A success carrying null info shows the no-network toast. Failures are not handled
            // here.
            viewModel.personState().personInfoResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    result.onSuccess { info ->
                        if (info == null) {
                            ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), R.string.common_no_network)
                        }
                    }
                }
        }
        // 合并人物后：更新人物姓名
        flowLaunch {
            // The loading dialog is dismissed before either outcome is handled.
            viewModel.personState().mergeResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    dismissLoadingDialog()
                    result.onSuccess {
                        setPersonName(it.name)
                    }
                    result.onFailure {
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), it.message)
                    }
                }
        }
        // 更新封面结果：加载新封面
        flowLaunch {
            viewModel.personState().coverResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    dismissLoadingDialog()
                    result.onSuccess {
                        // The cover view is reset, then loaded from the new face URL keyed by the
                        // person id.
                        binding.ivAlbumCover.reset()
                        binding.ivAlbumCover.setInternalThumbUrl(it.result.personInfo.faceUrl, it.result.personInfo.id.toString())
                    }
                    result.onFailure {
                        ErrorHandler.showGalleryResultError(this@PersonDetailActivity, it)
                    }
                }
        }
        // 添加照片到人物结果：成功刷新列表、退出多选，失败提示
        flowLaunch {
            // On success the steps run in this order: refresh the shared person list without a
            // toast, re-request this person's detail, then leave select mode.
            viewModel.personState().addToPersonResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    result.onSuccess {
                        BuiltInGear.refreshPersonList(false)
                        personInfo?.let { viewModel.getPersonDetail(it.id) }
                        exitSelectMode()
                    }
                    result.onFailure {
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), it.message)
                        dismissLoadingDialog()
                    }
                }
        }
        // 从当前人物移除所选结果：成功刷新、退出多选，失败提示
        flowLaunch {
            viewModel.personState().removeFromPersonResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    result.onSuccess {
                        BuiltInGear.refreshPersonList(showToast = false)
                        personInfo?.let { viewModel.getPersonDetail(it.id) }
                        exitSelectMode()
                    }
                    result.onFailure {
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), it.message)
                        dismissLoadingDialog()
                    }
                }
        }
        // 新建人物结果：成功刷新列表，失败提示
        flowLaunch {
            // Besides the steps used by the add and remove results, success also clears the bottom
            // toolbar by passing an empty selection.
            viewModel.personState().createPersonResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    result.onSuccess {
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), TrimR.string.explore_create_person_success)
                        BuiltInGear.refreshPersonList()
                        personInfo?.let { viewModel.getPersonDetail(it.id) }
                        exitSelectMode()
                        refreshBottomOperation(ArrayList())
                    }
                    result.onFailure {
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), it.message)
                        dismissLoadingDialog()
                    }
                }
        }
        // 创建人物对话框：显示输入框并提交创建请求
        flowLaunch {
            viewModel.personOperationState().createPersonRequest.flowWithLifecycle(lifecycle)
                .collect { request ->
                    CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
                        this@PersonDetailActivity,
                        resources.getString(R.string.explore_create_person_title),
                        resources.getString(R.string.explore_create_person_hint),
                    ).apply {
                        // Empty input sends nothing. Any other text creates a person from the ids
                        // carried by the request.
                        onConfirm = { inputText: String ->
                            if (inputText.isNotEmpty()) {
                                showLoadingDialog()
                                viewModel.createPerson(request.ids, inputText)
                            }
                        }
                    }.show()
                }
        }
        // 选择封面照片后：弹出确认框请求更新人物封面
        flowLaunch {
            viewModel.personOperationState().coverPhotoId.flowWithLifecycle(lifecycle)
                .collect { photoId ->
                    CommonMsgDialog().apply {
                        message = getString(R.string.explore_person_modify_cover)
                        confirmListener = { _: Dialog ->
                            viewModel.updateCover(PersonUpdateCoverRequest(photoId = photoId))
                        }
                    }.show()
                }
        }
        // 选择封面对话框结果：使用选中照片作为人物封面
        flowLaunch {
            // A cover picked in the selection dialog is applied directly, with no confirmation.
            viewModel.personOperationState().coverSelection.flowWithLifecycle(lifecycle)
                .collect { data ->
                    viewModel.updateCover(PersonUpdateCoverRequest(photoId = data.photoId))
                }
        }

        // 从人物创建相册结果：提示成功或失败
        flowLaunch {
            viewModel.albumState().createAlbumResult.flowWithLifecycle(lifecycle)
                .collect { result ->
                    result.onSuccess { data ->
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), R.string.explore_create_album_success, sureText = AppContextHolder.getContext().getString(R.string.ui_view_album))
                        // 将选中人像列表带入相册
                        val alubumList = data.result.people.niceAlubumInfoList.apply {
                            // Every returned album info receives the same list, built from the
                            // current selectedPhotos before exitSelectMode runs. Photos without
                            // photoDetail, or whose conversion yields null, are left out by
                            // filterNotNull.
                            forEach { niceAlbumInfo ->
                                niceAlbumInfo.selectedList = (selectedPhotos.map {
                                    it.photoDetail?.convertToAddPersonPhotoWithFaceInfo(null)
                                }.filterNotNull())
                            }
                        }
                        // The album list is stored under OPTION_GROUP_LIST.
                        BuiltInGear.putObject(BuiltInGear.OPTION_GROUP_LIST, alubumList)
                        exitSelectMode()
                    }.onFailure {
                        ToastUtils.showToast(ErrorHandler.getRootActivity(this@PersonDetailActivity), it.message)
                        dismissLoadingDialog()
                    }
                }
        }
    }

    /** 初始化 View：标题栏、AppBar、ViewModel、Gallery、多选栏 */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // ------- 标题栏与 AppBar -------
        PhotoPageViewUtils.adaptTitleBar(binding.titleBar, this@PersonDetailActivity)
        PhotoPageViewUtils.setupAppBar(this, binding.appBar, 6)
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // ------- ViewModel 初始化与 BottomToolbar 绑定 -------
        if (intent.hasExtra("search_params")) {
            viewModel.searchRequest = intent.getSerializableExtra("search_params") as SearchRequest
        }
        // The bottom toolbar reads the same view model, and ViewModelBinder attaches the UI-state
        // callback and the two error handlers to it.
        binding.layoutBottomOperation.onBindViewModel(viewModel)
        ViewModelBinder(this, this, UiStateCallback(this, 0), unnamed.ErrorHandler(this), unnamed.ErrorHandler(this))
            .bind(viewModel)
        // ------- 标题栏内自定义布局与按钮 -------
        layoutTitlebarPersonDetailBinding = LayoutTitlebarPersonDetailBinding.bind(View.inflate(this, TrimR.layout.layout_titlebar_person_detail, null))
        binding.titleBar.addButtonGroup(layoutTitlebarPersonDetailBinding?.root as ViewGroup)
        binding.titleBar.setOnTitleBarBtnClickListener(object : TitleBar.TitleBarClickListener {
            override fun onButtonGroupClick(v: View) {
                // Only the more button is handled: it opens ModifyPersonDialog, whose actions go
                // to PersonMenuActionListener.
                if (v.id == TrimR.id.tvMore) {
                    val menuShown = moreMenuShown
                    val dialog = ModifyPersonDialog(this@PersonDetailActivity, R.style.inputDialog)
                    dialog.personHidden = menuShown
                    dialog.actionListener = PersonMenuActionListener(this@PersonDetailActivity)
                    dialog.show()
                }
            }

            override fun onLeftBtnClick(v: View) {
                // While in select mode, the back button leaves selection and clears the toolbar
                // instead of closing the page.
                if (selectMode) {
                    exitSelectMode()
                    refreshBottomOperation(ArrayList())
                    return
                }
                finish()
            }
        })

        // ------- 人物信息初始化 -------
        val personDetail = intent.getSerializableExtra("person_detail") as PersonResult.PersonInfo
        personInfo = personDetail
        personInfo?.let { setPersonName(it.name) }
        // --- MultipleStatusView 与 Gallery ---
        bindMultipleStatusView(binding.multiplyView)
        // Load-more is turned off, so the refresh layout only pulls to refresh.
        binding.layoutRefresh.setEnableLoadMore(false)
        galleryAdapter = PhotoGalleryAdapter(this)
        galleryLayout = GalleryLayout(this).also {
            // Bound in Day mode to match the initial displayMode.
            it.bindAdapter(galleryAdapter, PhotoGroupMode.Day)
        }
        galleryLayout?.setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {
            // Opening an item shows the preview with header items removed from the list. limit
            // comes from positionWithoutHeaders, or 0 when there is no adapter. The app bar is
            // then collapsed.
            override fun onItemsAdded(position: Int, data: ArrayList<PhotoItem>) {
                super.onItemsAdded(position, data)
                if (galleryLayout != null) {
                    val photos = data.filter { it.itemType != ItemType.Header }.toMutableList()
                    val draggablePhotoHolder = DraggablePhotoHolder(
                        limit = galleryAdapter?.positionWithoutHeaders(position) ?: 0,
                        photoList = photos,
                        name = personInfo?.id.toString(),
                        callback = this@PersonDetailActivity,
                        mediaType = PreviewType.PERSON,
                    )
                    PhotoPreviewDialog(this@PersonDetailActivity, draggablePhotoHolder)
                        .show(supportFragmentManager, "preview")
                    binding.appBar.setExpanded(false, true)
                }
            }

            override fun onLoadFinished() {}

            override fun onScrollFinished() {}

            // A pinch that enlarges (scale above 1.0) in Month mode switches to Day; a pinch that
            // shrinks (scale below 1.0) in Day mode switches to Month. Exactly 1.0, or Year mode,
            // changes nothing. Example: scale 1.2 in Month mode gives Day.
            override fun onScaleChanged(scale: Float) {
                when (displayMode) {
                    PhotoGroupMode.Month -> {
                        if (scale > 1.0f) {
                            switchDisplayMode(PhotoGroupMode.Day)
                        }
                    }

                    PhotoGroupMode.Day -> {
                        if (scale < 1.0f) {
                            switchDisplayMode(PhotoGroupMode.Month)
                        }
                    }

                    else -> {}
                }
            }

            override fun onSelectModeChanged(isSelectMode: Boolean) {}

            override fun onPhotoChecked(photoItem: PhotoItem?) {}

            // The field is replaced with the gallery's current selection. An empty selection
            // leaves select mode. A non-empty one enters select mode on the first change only,
            // updates the toolbar, and asks for section details when any selected photo lacks
            // photoDetail or a thumbnail sUrl.
            override fun onSelectionChanged(items: ArrayList<PhotoItem>) {
                selectedPhotos.clear()
                selectedPhotos.addAll(items)
                if (selectedPhotos.isEmpty()) {
                    exitSelectMode()
                    refreshBottomOperation(ArrayList())
                } else {
                    if (!selectMode) {
                        selectMode = true
                        galleryLayout?.setSelectMode(selectMode)
                    }
                    refreshBottomOperation(selectedPhotos)
                    if (selectedPhotos.any {
                            it.photoDetail == null || it.photoDetail?.additional?.thumbnail?.sUrl == null
                        }) {
                        galleryLayout?.getSectionPhotoDetails()
                    }
                }
            }
        })

        // Requests for missing photo details go to PersonDetailPhotoDetailsListener, and the
        // gallery view is then added to the content container.
        galleryLayout?.requestPhotoDetailsInterface = PersonDetailPhotoDetailsListener(this)
        binding.flContainer.addView(galleryLayout?.rootView)
        binding.pllShare.setOnClickListener(ShareListener(this))
    }


    /** 退出多选模式并重置 UI */
    fun exitSelectMode() {
        // The bottom margin is written to 0 and the layout params are assigned back so the view
        // lays out again. Pull-to-refresh, which is disabled during selection, is re-enabled at
        // the end.
        val marginParams = binding.layoutContent.layoutParams as ViewGroup.MarginLayoutParams

        marginParams.bottomMargin = 0

        binding.layoutContent.layoutParams = marginParams
        selectMode = false
        galleryLayout?.setSelectMode(selectMode)
        galleryAdapter?.clearSelectMode()
        binding.layoutRefresh.setEnableRefresh(true)
    }

    override fun getItemPosition(photoItem: PhotoItem): Int {
        // Returns 0 when there is no adapter, which is the same value as the first position.
        return galleryAdapter?.indexOfItem(photoItem) ?: 0
    }

    /** 跳转封面选择页 */
    fun openCoverSelection() {
        // The current cover is sent as the face URL built from faceId. Both extras are null when
        // personInfo or faceId is missing.
        val intent = Intent(this, SelectCoverForPersonActivity::class.java).apply {
            putExtra("person_id", personInfo?.id)
            putExtra(
                "cover_url",
                personInfo?.faceId?.toString()?.let { ImageUrlUtils.faceUrl(it) }
            )
        }
        activityResultLauncher.launch(intent)
    }

    /** 网络恢复后重新加载人物照片 */
    override fun onNetwork() {
        super.onNetwork()
        // After the network returns, the loader is shown and both the timeline and the person
        // detail are requested again.
        showLoading()
        personInfo?.let {
            viewModel.getPersonTimeline(it.id)
            viewModel.getPersonDetail(it.id)
        }
    }

    /** 从列表中移除已删除/已隐藏的 id，并更新 Adapter */
    fun removePhotos(ids: List<Long>) {
        // Runs asynchronously, and under removeMutex, so removal results are applied one at a
        // time.
        launch {
            removeMutex.withLock {
                // The adapter items are the list of the mode on screen. That list is replaced by
                // the filtered copy, and the other mode's list is filtered on its own. Example: in
                // Day mode, dayPhotos receives the filtered adapter items and monthPhotos is
                // filtered from its previous contents.
                val oldList = galleryLayout?.galleryAdapter?.items?.toMutableList() ?: ArrayList()
                val idSet = ids.toHashSet()
                val updatedList = filterRemovedPhotos(oldList, idSet)
                when (displayMode) {
                    PhotoGroupMode.Day -> {
                        dayPhotos.clear()
                        dayPhotos.addAll(updatedList)
                        monthPhotos = filterRemovedPhotos(monthPhotos, idSet)
                    }

                    PhotoGroupMode.Month -> {
                        monthPhotos.clear()
                        monthPhotos.addAll(updatedList)
                        dayPhotos = filterRemovedPhotos(dayPhotos, idSet)
                    }

                    PhotoGroupMode.Year -> {}
                }
                // Groups are rebuilt by day whatever the mode. Every item in a group, headers
                // included, gets dayIndex equal to its position there; for example, a day holding
                // a, b and c with b removed renumbers a to 0 and c to 1.
                groupedPhotos.clear()
                groupedPhotos = updatedList.groupBy { photo -> photo.dateGroupByDay }
                    .mapValues { entry ->
                        entry.value.mapIndexed { index, photo ->
                            photo.dayIndex = index
                            photo
                        }.toMutableList()
                    }.toMutableMap()
                galleryLayout?.loadData(displayMode, updatedList, groupedPhotos)
                // With nothing left there is nothing to reload, so the detail fetch and the photo
                // reload below are skipped and the page shows its empty view.
                if (updatedList.isEmpty()) {
                    flowLaunch { RemovePhotoSyncA()() }
                    showEmpty()
                    return@withLock
                }
                // A removal of more than 200 ids also asks the gallery for section photo details.
                if (ids.size > 200) {
                    galleryLayout?.getSectionPhotoDetails()
                }
                flowLaunch { RemovePhotoSyncB()() }
                // The server list and the person's counts are reloaded after the local update, so the
                // page has already changed before the reload answers.
                personInfo?.let { viewModel.getPersonTimeline(it.id); viewModel.getPersonDetail(it.id) }
            }
        }
    }

    // ==================== 改名弹窗 ====================

    /** 弹出人物改名对话框。 */
    fun showModifyNameDialog() {
        // No dialog opens while personInfo is null. The hint is the current name, and the
        // confirmed text goes to PersonDetailRenameListener.
        personInfo?.let { person ->
            val title = resources.getString(TrimR.string.explore_modify_person_name)
            val hint = person.name
            val description = resources.getString(TrimR.string.explore_modify_person_name_tip)
            val nameDialog = CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
                this,
                title,
                hint,
            ).apply { onConfirm = PersonDetailRenameListener(this@PersonDetailActivity, person) }
            nameDialog.show()
        }
    }
    // ==================== 多选与 BottomToolbar ====================

    /** 根据当前选中项刷新 BottomToolbar 按钮状态。 */
    fun refreshBottomOperation(selectedPhotos: ArrayList<PhotoItem>) {
        // The parameter shadows the selectedPhotos field. Callers that leave selection pass an
        // empty list. Refresh is allowed only outside select mode, and the mode and list are
        // emitted together as SelectInfo.
        binding.layoutRefresh.setEnableRefresh(!selectMode)

        flowLaunch {
            viewModel.selectUiState().selectedPhotos.emit(SelectInfo(selectMode, selectedPhotos))
        }
    }

    /** 根据 name 更新标题文案，空时显示「无名称」并可点击编辑。 */
    @JvmName("setPersonNameFun")
    fun setPersonName(name: String) {
        // An empty name shows the no-name text in the third text color and makes the title
        // clickable to edit it. A non-empty name uses the default text color.
        if (name.isEmpty()) {
            binding.tvName.setTextColor(ThemeSkinService.getInstance().currentThemeSkinPack.getColor(R.color.fn_text_third))

            binding.tvName.text = resources.getString(TrimR.string.explore_no_name)
            binding.tvName.setOnClickListener(PersonDetailNameListener(this, 1))
        } else {
            binding.tvName.setTextColor(ThemeSkinService.getInstance().currentThemeSkinPack.getColor(R.color.fn_text_default))

            binding.tvName.text = name
        }
    }

    override
    /**
     * Fills the screen position and size of the row at mPosition into params. When that row has no
     * laid-out view, for example because it is scrolled off screen, params is left unchanged.
     */
    fun fillDragParams(
        params: DraggableParamsInfo,
        mPosition: Int,
    ) {
        val layoutManager = galleryLayout?.layoutManager
        val targetView = layoutManager?.findViewByPosition(mPosition)
        targetView?.let { item ->
            val location = IntArray(2)
            item.getLocationOnScreen(location)
            val actualTop = location[1]
            params.apply {
                viewHeight = item.height
                viewWidth = item.width
                viewLeft = location[0]
                viewTop = actualTop
            }
        }
    }

    /** 启动入口 */
    object PersonDetailLauncher {
        /**
         * 启动人物详情页。
         * @param personDetail 人物详情数据
         */
        fun start(
            context: Context,
            personDetail: PersonResult.PersonInfo,
        ) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the page. The
            // "person_detail" key must match the one initView reads.
            val intent = Intent(context, PersonDetailActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("person_detail", personDetail)
            }
            context.startActivity(intent)
        }
    }
}
