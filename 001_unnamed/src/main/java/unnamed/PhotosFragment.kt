/*
 * Shows a photo timeline that can be viewed grouped by year, by month or by day, and lets the user
 * switch between these groupings, select photos and open a full-size preview. Each load from the
 * view model's loadingFlow arrives in applyPhotos, which keeps the three flattened lists and the
 * day map, then calls changeGroupMode to hand the current list to the GalleryLayout. Many event
 * flows patch, remove or reload items in those lists. Removals go through filterRemoved, so that
 * group headers left with no photos disappear. Selection state lives in isSelectMode and is kept
 * in step with the gallery, the adapter and the pull-to-refresh control through exitSelectMode and
 * updateSelectedItems. pendingRefresh holds back some refreshes until onResume.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.flowWithLifecycle
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import android.content.Intent
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentGalleryBinding
import com.welririx.trimphotolib.module.guide.FolderViewGuideLayout
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import java.lang.ref.WeakReference

/**
 * 图库页：按年/月/日分组展示照片，支持缩放切换分组、选择模式与大图预览
 */
class PhotosFragment : BaseVMFragment<FragmentGalleryBinding, PhotoPreviewViewModel>(), PhotoItemListener {
    /**
     * ViewModels requested with this fragment as owner, such as AlbumPersonPage in initView, are
     * stored in the activity's store. They are therefore shared with the activity and outlive this
     * fragment.
     */
    override val viewModelStore: ViewModelStore
        get() = requireActivity().viewModelStore


    /**
     * Created in initView, so every use goes through a safe call.
     */
    var galleryLayout: GalleryLayout? = null
    /**
     * Inflated once in initView. It shares multiplyView's single empty slot with noStorageView,
     * and whichever was shown last is swapped out before the other is installed.
     */
    var emptyView: View? = null
    var noStorageView: View? = null


    //当前显示的预览对话框
    var previewDialogRef: WeakReference<PhotoPreviewDialog>? = null
    /**
     * The same adapter instance is bound to galleryLayout, so its items are the rows on screen.
     */
    var galleryAdapter: PhotoGalleryAdapter? = null
    /**
     * True from the first non-empty selection until exitSelectMode. While it is true,
     * pull-to-refresh is disabled and reloads from the upload task runner are skipped.
     */
    var isSelectMode = false

    /**
     * Assigned at the end of initView. A flow block in initObserve that reads it while it is still
     * null ends at once, without collecting anything.
     */
    var albumPersonPage: AlbumPersonPage? = null

    /**
     * Overlay added to the window's decor view. Its visibility stops showFolderViewGuide from
     * adding a second one.
     */
    var folderViewGuide: FolderViewGuideLayout? = null

    /**
     * Set by a ReFreshData event, or by an AdjustPhotoTakeTime event that arrives while the
     * fragment is not resumed. onResume consumes it by exiting selection and auto-refreshing.
     */
    var pendingRefresh = false

    //当前点击的图片item
    var currentPhoto: PhotoItem? = null

    private val tag = "===PhotosFragment==="

    /**
     * Each list is a flat run of header items followed by their photo items. applyPhotos and
     * removePhoto replace these lists rather than editing them.
     */
    var yearPhotos = ArrayList<PhotoItem>()
    var monthPhotos = ArrayList<PhotoItem>()
    var dayPhotos = ArrayList<PhotoItem>()

    /**
     * Filled from Photos.dayPictures and kept in insertion order. Its emptiness is also used to
     * decide whether anything has been loaded, which chooses between the error or no-storage page
     * and keeping the content.
     */
    var groupMap = linkedMapOf<String, ArrayList<PhotoItem>>()

    //当前分组模式
    var groupMode = PhotoGroupMode.Day
    val mapPhotoRepository: MapPhotoRepository = MapPhotoRepository()

    /**
     * Lets only the first onNetwork call do a full reload behind the loading view.
     */
    var firstLoad = true

    /**
     * 过滤掉被移除的图片，只保留仍有图片的分组头
     */
    fun filterRemoved(list: List<PhotoItem>, removedIds: HashSet<Long?>): ArrayList<PhotoItem> {
        // Walks the list once and keeps the last header seen as pending. The header is emitted
        // only just before the first surviving photo under it. Example: [H1, a, b, H2, c] with
        // removed {a, c} yields [H1, b], and H2 is dropped because c was its only photo.
        val result = ArrayList<PhotoItem>()
        var header: PhotoItem? = null
        var headerAdded = false
        for (item in list) {
            // Items of any type other than Header and Nomal are not copied to the result.
            when (item.itemType) {
                ItemType.Header -> {
                    // Resetting the flag makes each new header wait until one of its own photos
                    // survives.
                    headerAdded = false
                    header = item
                }

                ItemType.Nomal -> {
                    // The id is looked up as a nullable Long. An item with no photoDetail is
                    // removed only if the set contains null, which can happen when sync ids fail
                    // toLongOrNull.
                    if (!removedIds.contains(item.photoDetail?.id)) {
                        if (!headerAdded && header != null) {
                            result.add(header)
                            headerAdded = true
                        }
                        result.add(item)
                    }
                }

                else -> {}
            }
        }
        return result
    }

    override fun initEvent() {
        super.initEvent()
        // Pulling the timeline down loads it again from the NAS.
        binding.layoutRefresh.setOnRefreshListener { PhotoPreviewViewModel.reloadAll(viewModel) }

        // In the empty page, the upload button asks albumPersonPage to add photos only when the
        // host is a PhotoActivity. The backup button opens the backup settings screen.
        emptyView?.let {
            it.findViewById<TextView>(R.id.tvUpload)?.setOnClickListener {
                (activity as? PhotoActivity)?.let { a -> albumPersonPage?.requestAddPhoto(NasAccessOrSubtitleHandler(a, 0)) }
            }
            it.findViewById<TextView>(R.id.tvBackup)?.setOnClickListener {
                startActivity(Intent(requireContext(), BackupSettingActivity::class.java))
            }
        }

        //更改空间
        noStorageView?.let {
            it.findViewById<PressedTextView>(R.id.changeBackupTarget)?.setOnClickListener(ClickDispatcher4(this, 1))
        }

        // The retry button on the error page runs the same full reload as pulling down.
        binding.multiplyView.setOnRetryClickListener { PhotoPreviewViewModel.reloadAll(viewModel) }

    }

    override fun initObserve() {
        super.initObserve()

        // Every page event goes through onNetwork, which does a full reload the first time and an
        // auto-refresh after that.
        flowLaunch(block = { viewModel.defData.pageFlow.flowWithLifecycle(lifecycle).collect { onNetwork() } })

        //请求分页
        flowLaunch(block = {
            viewModel.defData.loadingFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                // A null emission means the request failed. The error page is shown only when
                // nothing has been loaded yet; otherwise the loaded photos stay on screen.
                if (it == null) {
                    //请求异常
                    if (groupMap.isEmpty()) {
                        //没有数据，显示异常界面
                        showError()
                    } else {
                        showContent()
                    }

                    //修改刷新控件状态
                    binding.layoutRefresh.finishRefresh()
                } else if (it.years.isNullOrEmpty() || it.months.isNullOrEmpty() || it.days.isNullOrEmpty()) {
                    // Any one of the three lists being null or empty shows the empty page, even if
                    // the other two have entries.
                    showEmpty()
                    binding.layoutRefresh.finishRefresh()
                } else {
                    //组装数据
                    applyPhotos(it)
                }
            }
        })

        //无存储空间状态观察
        flowLaunch(block = {
            viewModel.defData.refreshFlow.flowWithLifecycle(lifecycle).collect {
                // Emits whether the storage target is disconnected. Only when nothing has been
                // loaded does it replace the page with noStorageView.
                binding.layoutRefresh.finishRefresh()
                if (groupMap.isEmpty()) {
                    val disConnect = it
                    noStorageView?.findViewById<PressedTextView>(R.id.changeBackupTarget)?.run {
                        // The change-target button is shown only for the disconnected case.
                        visibility = if (disConnect) View.VISIBLE else View.GONE
                    }
                    noStorageView?.findViewById<AppCompatTextView>(R.id.tvTips)?.run {
                        text = when (disConnect) {
                            true -> getString(R.string.no_target_storage_access)
                            false -> getString(R.string.no_storage_access)
                        }
                    }
                    // The previous empty view is detached first, so that showEmpty installs
                    // noStorageView instead of keeping the old one.
                    if (binding.multiplyView.mEmptyView != null) {
                        binding.multiplyView.removeView(binding.multiplyView.mEmptyView)
                        binding.multiplyView.mEmptyView = null
                    }
                    binding.multiplyView.showEmpty(noStorageView, ViewGroup.LayoutParams(-1, -1))
                }
            }
        })

        flowLaunch(
            block = {
                viewModel.defData.notifyPhotosFlow.flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.CREATED
                ).collect {
                    // A finished detail request lets the gallery apply the updates it has queued.
                    galleryLayout?.flushPendingTasks()
                }
            })

        flowLaunch(block = {
            albumPersonPage?.titleUi?.primaryFlow?.flowWithLifecycle(lifecycle)?.collect {
                // Only an explicit enable == false leaves selection mode; a null value is ignored.
                if (it?.enable == false) {
                    //关闭选择模式
                    exitSelectMode()
                }
            }
        })

        //接口数据修改推送
        flowLaunch(block = {
            albumPersonPage?.titleUi?.photoNotifyFlow?.flowWithLifecycle(lifecycle)?.collect { notify ->
                notify.ids?.forEach { id ->
                    galleryAdapter?.refreshItemById(id, notify.paysLoad)
                }
            }
        })

        flowLaunch(block = {
            albumPersonPage?.titleUi?.refreshSyncFlow?.flowWithLifecycle(lifecycle)?.collect {
                exitSelectMode()
                // autoRefresh runs the refresh listener set in initEvent. That listener reloads
                // everything, and the spinner stops when loadingFlow answers.
                binding.layoutRefresh.autoRefresh()
            }
        })

        flowLaunch(block = {
            albumPersonPage?.defData?.removeIdsFlow?.flowWithLifecycle(lifecycle)?.collect {
                // Deletions reported by AlbumPersonPage go through the same removal path as the
                // global Delete events.
                removePhoto(it.ids)
            }
        })


        //下载
        flowLaunch(block = {
            CacheMaps.downloadFlow.collect { id ->
                val items = galleryAdapter?.items
                // Nothing to update while the adapter is missing or has no items.
                if (items.isNullOrEmpty()) return@collect
                // Ids are compared as strings, because downloadFlow emits string ids.
                val item = items.find { p -> p.photoDetail?.id.toString() == id }
                // Clears the downloading flag and refreshes only that row with the download
                // payload. A null item is passed on when the id is not found.
                item?.isDownLoading = false
                galleryAdapter?.refreshItem(item, NotifyType.Notify_Download)
            }
        })

        //监听任务状态
        flowLaunch(block = {
            PhotoUploadHelper.taskRunner.reloadFlow.flowWithLifecycle(lifecycle).collect {
                // A reload during selection is skipped, not queued, so the selected rows are not
                // replaced.
                if (!isSelectMode) {
                    PhotoPreviewViewModel.reloadAll(viewModel)
                }
            }
        })

        //监听任务状态
        flowLaunch(block = {
            PhotoUploadHelper.taskRunner.messageFlow.flowWithLifecycle(lifecycle).collect {
                // Messages from the upload task runner are shown as toasts on the host activity.
                requireActivity().showToast(it)
            }
        })

        //创建共享相册完成
        flowLaunch(block = {
            ShareEvents.albumCreatedFlow.flowWithLifecycle(lifecycle).collect { shareModel ->
                FlutterNavigator.navigator?.flushCache()
                // After the cache flush, the user is offered a dialog whose action goes to the new
                // shared album.
                showConfirmDialog(
                    getString(R.string.share_create_album),
                    getString(R.string.watch),
                    ShareAlbumAction(this@PhotosFragment, shareModel)
                )
            }
        })

        // Unlike most collectors here, this one is not wrapped in flowWithLifecycle, so it is not
        // paused by lifecycle state.
        flowLaunch(block = {
            //全局事件分发监听
            GlobalDataSyncBus.globalSyncFlow.collect { sync ->
                when (sync.actionType) {
                    SyncActionType.ReFreshData -> {
                        // Only marks the need; the refresh itself runs in onResume.
                        pendingRefresh = true
                    }

                    SyncActionType.Collect -> {
                        // Collect changes are handed straight to the gallery, without touching the
                        // local lists.
                        galleryLayout?.onSyncDataChanged(sync)
                    }

                    SyncActionType.Delete, SyncActionType.AddRecycleBin -> {
                        // Unique ids arrive as strings. Any that are not numeric become null and
                        // match only items without a photoDetail.
                        removePhoto(sync.uniqueIds.map { id -> id.toLongOrNull() })
                    }

                    SyncActionType.RestorePics -> {
                        // Selection is cleared before the reload so that no selected rows point at
                        // replaced items.
                        if (isSelectMode) {
                            exitSelectMode()
                            updateSelectedItems(arrayListOf())
                        }
                        PhotoPreviewViewModel.reloadAll(viewModel)
                    }

                    SyncActionType.ReloadImage -> {
                        galleryAdapter?.let { adapter ->
                            val item = adapter.items.find { p ->
                                p.photoDetail?.id == sync.uniqueIds[0]?.toLong()
                            }
                            // Only the first unique id is used. The matched row takes the
                            // PhotoInfo carried in actionValue and is redrawn with the image
                            // payload.
                            item?.photoDetail = sync.actionValue as PhotoDetail.PhotoInfo
                            adapter.refreshItem(item, NotifyType.Notify_Image)
                        }
                    }

                    SyncActionType.AddTags -> {
                        // Tag changes are passed to the view model to refetch details for those
                        // ids.
                        viewModel.updateImageDetailByIds(sync.uniqueIds)
                    }

                    SyncActionType.AdjustPhotoTakeTime -> {
                        // A take-time change while the fragment is in the background is deferred
                        // to onResume. When it is resumed, the same steps run now.
                        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                            pendingRefresh = true
                        } else {
                            exitSelectMode()
                            updateSelectedItems(arrayListOf())
                            binding.layoutRefresh.autoRefresh()
                            pendingRefresh = false
                        }
                    }

                    SyncActionType.UpDateData -> {
                        // Matching items get the new PhotoInfo in place. No adapter refresh is
                        // called here, so visible rows update on their next bind.
                        val infos = sync.actionValue as List<PhotoDetail.PhotoInfo>
                        val items = galleryAdapter?.items
                        // Returns only when the adapter exists and is empty. With no adapter the
                        // loop below does nothing.
                        if (items != null && items.isEmpty()) return@collect
                        infos.forEach { info ->
                            if (items != null) {
                                val item = items.find { p ->
                                    p.photoDetail?.id.toString() == info.id.toString()
                                }
                                item?.photoDetail = info
                            }
                        }
                    }

                    else -> {}
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化多状态View
        bindMultipleStatusView(binding.multiplyView)

        // Both alternative empty pages are inflated without a parent. multiplyView attaches them
        // on demand.
        emptyView = View.inflate(context, R.layout.layout_pic_lib_empty, null)

        noStorageView = View.inflate(context, R.layout.layout_no_storage_access, null)

        // The preference key itself comes from UserSession. Any stored value other than the Year
        // or Month ordinal, such as a missing value or an out-of-range 7, falls back to Day.
        val savedMode = AlbumPrefs.getPrefs().getInt(UserSession.getString("pic_tab_layout"), PhotoGroupMode.Day.ordinal)
        groupMode = when (savedMode) {
            PhotoGroupMode.Year.ordinal -> PhotoGroupMode.Year
            PhotoGroupMode.Month.ordinal -> PhotoGroupMode.Month
            else -> PhotoGroupMode.Day
        }

        // The whole timeline comes from one load. Per-section details are fetched through
        // requestPhotoDetailsInterface instead of load-more.
        binding.layoutRefresh.setEnableLoadMore(false)

        galleryAdapter = PhotoGalleryAdapter(requireContext())
        // The gallery is bound in Month mode at first. The real groupMode is applied by
        // changeGroupMode when data arrives.
        GalleryLayout(requireContext()).also { galleryLayout = it }.bindAdapter(
            galleryAdapter,
            PhotoGroupMode.Month
        )

        galleryLayout?.setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {

            override fun onLoadFinished() {}

            // A pinch moves to a neighbouring tab, and the tab listener registered below maps that
            // index to PhotoGroupMode.entries. A scale of exactly 1f changes nothing, and the
            // outermost modes ignore a pinch past their end.
            override fun onScaleChanged(scale: Float) {
                when (groupMode) {
                    PhotoGroupMode.Year -> {
                        //年视图放大
                        if (scale > 1f) findTabLayout()?.setCurrentItem(1, true)
                    }

                    PhotoGroupMode.Month -> {
                        if (scale < 1f) findTabLayout()?.setCurrentItem(0, true)
                        else if (scale > 1f) findTabLayout()?.setCurrentItem(2, true)
                    }

                    PhotoGroupMode.Day -> {
                        //日视图缩小 切换月
                        if (scale < 1f) findTabLayout()?.setCurrentItem(1, true)
                    }

                }
            }

            // The host's tabs are hidden while selecting, so the grouping cannot change under a
            // selection.
            override fun onSelectModeChanged(on: Boolean) {
                if (on) {
                    findHostTabs()?.setTabVisibility(View.GONE)
                } else {
                    findHostTabs()?.setTabVisibility(View.VISIBLE)
                }
            }

            // The clicked item is remembered before the tab switch.
            override fun onPhotoClicked(photoItem: PhotoItem) {
                super.onPhotoClicked(photoItem)
                currentPhoto = photoItem
                findTabLayout()?.setCurrentItem(1, true)
            }

            override fun onPhotoChecked(item: PhotoItem?) {
            }

            // An empty selection is the signal to leave selection mode. Otherwise the first
            // non-empty selection switches the mode on once, and every change updates the count.
            override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                if (selectItems.isEmpty()) { //退出多选
                    exitSelectMode()
                    updateSelectedItems(arrayListOf())
                    return
                }
                //进入多选
                if (!isSelectMode) {
                    isSelectMode = true
                    galleryLayout?.setSelectMode(true)
                }
                //更新已选数量
                updateSelectedItems(selectItems)
                // Selected photos without details trigger a detail request for the gallery's
                // sections.
                requestMissingPhotoDetails(selectItems)
            }

            // Opens the preview over the photos reported as added, with headers removed. The start
            // index is the clicked adapter position converted by the adapter to a header-free
            // position, or 0 without an adapter.
            override fun onItemsAdded(position: Int, addItems: ArrayList<PhotoItem>) {
                super.onItemsAdded(position, addItems)

                if (galleryLayout == null) return
                val requestPhotos = ArrayList<PhotoItem>()
                //过滤掉日分割线
                addItems.forEach {
                    if (it.itemType != ItemType.Header) {
                        requestPhotos.add(it)
                    }
                }
                val photos = requestPhotos.toMutableList()

                albumPersonPage
                    ?.resultHolder
                    ?.run {
                        this.photos = ArrayList(photos)
                        limit = galleryAdapter?.positionWithoutHeaders(position) ?: 0
                        fallbackCallback = this@PhotosFragment
                        mediaType = PreviewType.PIC
                        build()
                    }?.let {
                        PhotoPreviewDialog(requireActivity(), it).run {
                            show(this@PhotosFragment.childFragmentManager, "preview")
                            // Held weakly. showFolderViewGuide reads it, and a cleared reference
                            // counts as no visible preview.
                            previewDialogRef = WeakReference(this)
                        }
                    }
            }

            // The item halfway between the first and last visible positions becomes currentPhoto.
            // For example, 10 and 24 give 17. Out-of-range results leave currentPhoto unchanged.
            override fun onScrollFinished() {
                val start = galleryLayout?.layoutManager?.findFirstVisibleItemPosition() ?: 0
                val end = galleryLayout?.layoutManager?.findLastVisibleItemPosition() ?: 0
                galleryAdapter?.items?.let {
                    val middle = (start + end) / 2
                    if (middle >= 0 && middle < it.size) {
                        currentPhoto = it[middle]
                    }
                }
            }

        })
        // A section scrolled into view asks for the details of its photos (gallery/getList over its time range).
        galleryLayout?.requestPhotoDetailsInterface = { offset, limit, start, end, items ->
            viewModel.getPhotoDetail(PhotoDetailRequest(limit, offset, start, end, notifyPhotos = items.toMutableList()))
        }

        //将rootView放在布局中
        binding.flContainer.addView(galleryLayout?.getRootView())


        //添加切换事件监听
        findHostTabs()?.getFragments()?.add { mode ->
            AlbumPersonPage.selectedTabIndex = mode
            // The index is stored in the shared selectedTabIndex even when it has no matching
            // mode. The mode changes only for a valid index.
            PhotoGroupMode.entries.getOrNull(mode)?.let { changeGroupMode(it) }
        }

        // Because viewModelStore is the activity's store, this instance is shared with the
        // activity. It also receives this fragment as fallback callback.
        albumPersonPage = ViewModelProvider(this)[AlbumPersonPage::class.java]
        albumPersonPage?.resultHolder?.fallbackCallback = this
    }


    /**
     * 显示文件夹视图引导
     * 仅在年视图下展示
     */
    fun showFolderViewGuide() {
        // The guide is shown only on the Year tab, when the activity is present and no guide is
        // already visible. It is also skipped when the preference flag is set or a preview dialog
        // is visible.
        if (AlbumPersonPage.selectedTabIndex != PhotoGroupMode.Year.ordinal || activity == null ||
            (folderViewGuide?.visibility == View.VISIBLE) ||
                AlbumPrefs.getPrefs().getBoolean(UserSession.getString("has_show_folder_view_guide"), false) ||
                previewDialogRef?.get()?.isVisible == true
        ) {
            // The anchor is the tab layout's fourth child. With fewer children no guide is
            // created. The guide is added to the decor view, so it covers the whole window.
            return
        }
        // 获取按钮位置
        findTabLayout()?.getChildAt(3)?.let { t ->
            // 获取Activity的根视图
            val decorView = (requireActivity().window.decorView as FrameLayout)

            // 创建引导布局
            folderViewGuide = FolderViewGuideLayout(requireContext()).apply {
                anchorView = t
            }

            // 添加到根视图
            decorView.addView(
                folderViewGuide, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * The three flattened lists are rebuilt by filterRemoved, while the groupMap lists are
     * filtered in place without header handling. An empty day list afterwards means no photo is
     * left, so the empty page is shown; otherwise the current mode is redrawn.
     */
    fun removePhoto(ids: List<Long?>) {
        val removed = HashSet(ids)
        yearPhotos = filterRemoved(yearPhotos, removed)
        monthPhotos = filterRemoved(monthPhotos, removed)
        dayPhotos = filterRemoved(dayPhotos, removed)
        groupMap.values.forEach { list -> list.removeAll { removed.contains(it.photoDetail?.id) } }
        if (dayPhotos.isEmpty()) showEmpty() else changeGroupMode(groupMode)
    }

    /** Shows the timeline from the NAS: every grouping, then the current one. */
    fun applyPhotos(photos: Photos) {
        // Copies are taken, so later removals never change the lists inside the Photos object.
        yearPhotos = ArrayList(photos.years.orEmpty())
        monthPhotos = ArrayList(photos.months.orEmpty())
        dayPhotos = ArrayList(photos.days.orEmpty())
        // Cleared first so that day keys missing from the new load do not survive.
        groupMap.clear()
        photos.dayPictures?.forEach { (key, list) -> groupMap[key] = ArrayList(list) }
        showContent()
        // Content is shown before the data is loaded into the gallery. finishRefresh ends any
        // pull-to-refresh animation that started this load.
        changeGroupMode(groupMode)
        binding.layoutRefresh.finishRefresh()
    }

    /**
     * 已选图片中存在缺少详情的图片时，请求分组的图片详情
     */
    fun requestMissingPhotoDetails(selectedItems: ArrayList<PhotoItem>) {
        // Details are requested once for the whole batch, not once for each photo.
        if (selectedItems.any { it.photoDetail == null }) {
            galleryLayout?.getSectionPhotoDetails()
        }
    }

    /**
     * 查询图片在数据源中的索引
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        // Returns 0 when there is no adapter.
        return galleryAdapter?.indexOfItem(photoItem) ?: 0
    }

    override fun onResume() {
        super.onResume()

        //处理任务
        galleryLayout?.flushPendingTasks()

        if (pendingRefresh) {
            exitSelectMode()
            updateSelectedItems(arrayListOf<PhotoItem>())
            binding.layoutRefresh.autoRefresh()
            pendingRefresh = false
        }
    }


    /**
     * Undoes the selection state on the layout, gallery and adapter, and re-enables
     * pull-to-refresh. It is safe to call when selection mode is already off.
     */
    fun exitSelectMode() {
        binding.multiplyView.layoutParams = (binding.multiplyView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = 0
        }
        isSelectMode = false
        galleryLayout?.setSelectMode(false)
        galleryAdapter?.clearSelectMode()
        binding.layoutRefresh.setEnableRefresh(true)

    }

    /**
     * The span count is read from groupMode again after the configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        galleryLayout?.layoutManager?.let {
            //适配横竖版切换
            it.spanCount = groupMode.spanCount
        }
    }

    /**
     * 按日期与序号标记已选中的图片
     * @param photos list<PhotoItem>
     */
    fun markDateSelected(photos: List<PhotoItem>) {
        // A photo counts as selected when some selected item has the same date, dayIndex and day.
        // Without an adapter nothing is touched. With no selection, every flag is set to false.
        val tags = galleryAdapter?.getSelectedPhotos() ?: return
        photos.forEach {
            it.isSelected = tags.isNotEmpty() && tags.any { photoTag ->
                it.date == photoTag.date &&
                        it.dayIndex == photoTag.dayIndex &&
                        it.day == photoTag.day
            }
        }
    }


    fun changeGroupMode(newMode: PhotoGroupMode) {
        // The fast scroller is hidden only in Year mode.
        if (newMode == PhotoGroupMode.Year) {
            // 进入年视图隐藏滚动条
            galleryLayout?.hideFastScroller()
        } else {
            // 非年视图显示滚动条
            galleryLayout?.showFastScroller()
        }
        groupMode = newMode
        // The span count must follow the mode before the data is loaded, so the grid columns match
        // the list.
        galleryLayout?.layoutManager?.spanCount = groupMode.spanCount

        //刷新数据
        try {
            val data = when (groupMode) {
                PhotoGroupMode.Year -> yearPhotos
                PhotoGroupMode.Month -> monthPhotos
                PhotoGroupMode.Day -> dayPhotos
            }
            // Year items are not marked, so selection carries only between Month and Day.
            if (groupMode != PhotoGroupMode.Year) markDateSelected(data)
            galleryLayout?.loadData(groupMode, data, groupMap)
        } catch (e: Exception) {
            // A failure while marking or loading is logged and swallowed, and the gallery keeps
            // what it showed before.
            Log.e(tag, "fillData error, e=${e.localizedMessage}")
        }
    }

    fun updateSelectedItems(selectItems: ArrayList<PhotoItem>) {
        // Reads isSelectMode as it is now. Callers set it first: exitSelectMode clears it, which
        // enables refresh, and onSelectionChanged sets it, which disables refresh.
        binding.layoutRefresh.setEnableRefresh(!isSelectMode)
        launch { ToggleSelectModeCoroutine(this@PhotosFragment, selectItems) }
    }

    /**
     * Gives the preview the screen position and size of the row at this position, so it can
     * animate from it. When that row's view is not laid out, nothing is filled.
     */
    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, position: Int) {
        // 获取当前位置的View
        galleryLayout?.layoutManager?.findViewByPosition(position)?.let {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            // 计算并注入拖动大小数据
            draggableParamsInfo.viewHeight = it.height
            draggableParamsInfo.viewWidth = it.width
            draggableParamsInfo.viewLeft = location[0]
            draggableParamsInfo.viewTop = location[1]
            // 获取缩略图
            var drawable = it.findViewById<ImageView>(R.id.iv_image)?.drawable
            // A new Drawable from the constant state gives the preview its own instance. Without a
            // constant state, the same drawable is shared.
            drawable = drawable?.constantState?.newDrawable() ?: drawable
            draggableParamsInfo.enterThumbnail = drawable

        }

    }

    override fun onNetwork() {
        super.onNetwork()
        // The first network event starts a full reload behind the loading view. Later events only
        // refresh, and only when the host is a PhotoActivity on position 0 and no load is
        // already running.
        if (firstLoad) {
            firstLoad = false
            showLoading()
            PhotoPreviewViewModel.reloadAll(viewModel)
        } else {
            //自动刷新数据
            val activity = requireActivity()
            if (activity is PhotoActivity && activity.currentPosition == 0 && !binding.layoutRefresh.isLoading) {
                binding.layoutRefresh.autoRefresh()
            }
        }
    }

    /**
     * Replaces whatever empty view was installed, for example noStorageView, with the regular
     * empty page.
     */
    override fun showEmpty() {
        if (binding.multiplyView.mEmptyView != null) {
            binding.multiplyView.removeView(binding.multiplyView.mEmptyView)
            binding.multiplyView.mEmptyView = null
        }
        binding.multiplyView.showEmpty(emptyView, ViewGroup.LayoutParams(-1, -1))
    }

    fun findTabLayout() = findHostTabs()?.getTabLayout()
    /**
     * Null when the parent is not a MainTabHost. Every tab action then does nothing.
     */
    fun findHostTabs() = parentFragment as? MainTabHost

    override fun scrollToPosition(positionWithoutHeader: Int) {
        // The position excludes headers, and the gallery converts it and refreshes around it.
        galleryLayout?.scrollToPositionAndRefresh(positionWithoutHeader)
    }
}
