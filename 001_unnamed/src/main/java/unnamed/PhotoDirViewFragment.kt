/*
 * Shows one folder as a grid of rows: subfolder rows (ItemType.Nomal), file rows
 * (ItemType.Special) and at most one PlaceHolder row between the two sections. initView reads the
 * folder path, picks 6 columns when the screen is wider than 600dp and 2 otherwise, and builds a
 * thumbnail poller over the adapter's rows. initEvent wires pull-to-refresh, the two section tabs,
 * drag selection and a scroll listener. The scroll listener pages in more rows, asks for folder
 * covers and pauses the poller while the list moves. initObserve sends the page view model's
 * flows, the activity-scoped ActivityViewModel and global buses into emitter objects, and these
 * update the adapter and this fragment's fields.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumFile
import com.welririx.trimphotolib.bean.DirCoverResult
import com.welririx.trimphotolib.bean.DirViewCoverRequest
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.FragmentPhotoDirViewBinding
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.views.WrapContentGridLayoutManager
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class PhotoDirViewFragment :
    BaseVMFragment<FragmentPhotoDirViewBinding, PhotoDirViewModel>(),
    PhotoItemListener {
    /**
     * Set when a page request starts in loadMoreIfNeeded. While it is true, further scroll-driven
     * loads are skipped.
     */
    var loadingMore = false
    /**
     * The scroll state from the previous callback. The scroll listener compares it with the new
     * state to detect a start or a stop of scrolling.
     */
    var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Scoped to the activity, because the ViewModelProvider in initView uses this fragment, whose
     * viewModelStore is the activity's. It carries the title-bar selection state and the
     * bottom-bar actions.
     */
    var uploadViewModel: ActivityViewModel? = null
    var isSelectMode = false
    var dragSelectHelper: DragSelectTouchListener? = null
    var mediaListener: PreviewContainerViewModel.PhotoPreviewListener? = null
    /**
     * When true, onResume reloads the list through refreshIfNeeded, which then clears the flag.
     */
    var needRefresh = false
    var hostRef: WeakReference<PhotoPreviewDialog>? = null
    var folderPath: String? = null
    var pageLoader: ThumbnailStatusPoller? = null
    var uploadedCount = 0
    var layoutManager: WrapContentGridLayoutManager? = null
    /**
     * Whether PhotoDirViewModel.cachedFiles already holds an entry whose path equals this folder's
     * path. It is set once in initView.
     */
    var hasCurrentDir = false
    var dataVersion = 0
    var pendingLoadCount = 0
    /**
     * Created on first use only. The NONE mode adds no locking, so it must be touched from the
     * main thread.
     */
    private val uploadNavigationBridge by lazy(LazyThreadSafetyMode.NONE) { OpenUploadingPageLauncher() }

    /**
     * Stable ids let the RecyclerView match rows across updates, which the payload-based
     * notifyItemChanged calls below rely on.
     */
    val photoAdapter =
        PhotoDirAdapter().apply {
            setHasStableIds(true)
        }

    /**
     * Asks for the name of a new subfolder. An empty entry shows the empty-name error, and
     * RenameDirCallback handles the confirmed name.
     */
    fun showCreateDirDialog() {
        val dialog =
            CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
                requireContext(),
                getString(R.string.dir_view_new_dir),
                null,
                emptyErr = getString(R.string.dir_view_create_empty_err),
            )
        dialog.show()
        dialog.onConfirm = RenameDirCallback(this)
    }

    fun openUploadPage() {
        uploadNavigationBridge.open(requireContext(), NavContext.DIR_VIEW)
    }

    /**
     * Runs after every selection change. A selection with at least one folder row goes to
     * toggleSelectModel as a whole. Otherwise every row is treated as a file and its data is cast
     * to PhotoItem. An empty list first clears the selection and then still reaches the file
     * branch with an empty list.
     */
    fun handleSelectedFiles(selectedFiles: List<AlbumFile<Any>>) {
        // Pull-to-refresh is turned off while select mode is on, so a refresh cannot replace the
        // rows being selected.
        binding.mRefreshLayout.setEnableRefresh(!isSelectMode)
        if (selectedFiles.isEmpty()) {
            clearSelection()
        }
        if (selectedFiles.firstOrNull { it ->
                it.itemType == ItemType.Nomal
            } != null
        ) {
            flowLaunch { toggleSelectModel(this@PhotoDirViewFragment, selectedFiles) }
            return
        }
        val photoItems =
            selectedFiles.map { file ->
                file.data as PhotoItem
            }
        flowLaunch { togglePhotoSelectModel(this@PhotoDirViewFragment, ArrayList(photoItems)) }
    }

    /**
     * If no refresh was pending, the refresh layout is told to auto-refresh, which runs the
     * refresh listener set in initEvent. Otherwise the first page is fetched directly without the
     * pull animation. The sort settings are reloaded first, so both paths use the current sort.
     */
    fun refreshIfNeeded() {
        viewModel.loadSortSettings()
        updateSortLabels()
        if (!needRefresh) {
            binding.mRefreshLayout.setEnableRefresh(true)
            binding.mRefreshLayout.autoRefresh()
        } else {
            viewModel.fetchData(true)
        }
        needRefresh = false
    }

    fun updateSortLabels() {
        // tvSortType shows an icon-font glyph, descending or ascending, rather than words.
        binding.tvSortBy.text = viewModel.sortType.label
        binding.tvSortType.text =
            if (viewModel.descending) {
                getString(com.welririx.libstyle.R.string.icon_sort_desc)
            } else {
                getString(com.welririx.libstyle.R.string.icon_sort_asc)
            }
    }

    override fun onItemSelected(
        position: Int,
        photoItem: PhotoItem,
    ) {
        super<PhotoItemListener>.onItemSelected(position, photoItem)
    }

    override fun scrollToPosition(position: Int) {
        binding.mRvList.scrollToPosition(position)
        // A jump does not change the scroll state, so the covers of the rows now shown are asked for here.
        binding.mRvList.postDelayed({ fetchMissingCovers() }, 300L)
    }

    override fun onItemClick(
        view: View,
        photoItem: PhotoItem,
    ) {
        super<PhotoItemListener>.onItemClick(view, photoItem)
    }

    /**
     * The view model store is taken from the activity, so every view model this fragment gets is
     * shared with the activity and its other fragments.
     */
    override val viewModelStore: ViewModelStore
        get() = requireActivity().viewModelStore

    override fun initEvent() {
        super.initEvent()
        // The fragment must be attached to a ComponentActivity here, because context is cast to
        // one directly.
        ActivityResultHelper.register(
            context as ComponentActivity,
            this,
            FragmentCallback(this, 1),
        )
        // A pull reloads the folder from its first page.
        binding.mRefreshLayout.setOnRefreshListener { viewModel.fetchData(true) }
        photoAdapter.itemClickListener = PhotoDirItemClickListener(this)
        binding.tvDirCount.setClickListener(SelectOnClickListener(this, 0))
        // While a tab is already selected, tapping it again does nothing.
        binding.tvFileCount.setClickListener { v ->
            // The files tab, as the folders tab does: selecting it scrolls to the first file.
            if (!v.isSelected) {
                v.isSelected = true
                binding.tvDirCount.isSelected = false
                scrollToSectionHeader(true)
            }
        }

        binding.mRvList.run {
            dragSelectHelper =
                DragSelectTouchListener(null).also { helper ->
                    helper.listener =
                        object : DragSelectTouchListener.SelectionListener {
                            // Called with an inclusive range of adapter positions. A range that
                            // runs outside the list is ignored completely. Placeholder rows never
                            // become selected. The adapter's selectedItems list gains or loses
                            // each row without duplicates, and only the check mark is redrawn
                            // through the Notify_Check payload.
                            override fun selectRange(
                                start: Int,
                                end: Int,
                                isSelected: Boolean,
                            ) {
                                val selectedFiles =
                                    photoAdapter.selectedItems
                                if (start >= 0 && end < photoAdapter.items.size) {
                                    for (i in start..end) {
                                        val entity = photoAdapter.items[i]
                                        if (entity.itemType == ItemType.PlaceHolder) {
                                            continue
                                        }
                                        entity.mIsSelected = isSelected
                                        if (entity.data is PhotoItem) {
                                            (entity.data as PhotoItem).apply { this.isSelected = isSelected }
                                        }
                                        if (entity.mIsSelected && selectedFiles.contains(entity).not()) {
                                            selectedFiles.add(entity)
                                        } else if (entity.mIsSelected.not() && selectedFiles.contains(entity)) {
                                            selectedFiles.remove(entity)
                                        }
                                        photoAdapter.notifyItemChanged(i, NotifyType.Notify_Check)
                                    }
                                    // The first drag selection switches the fragment into select
                                    // mode. handleSelectedFiles is then given the whole current
                                    // selection, not only this range.
                                    photoAdapter.selectListener?.let { listener ->
                                        val fragment = listener.fragment
                                        if (!fragment.isSelectMode) {
                                            fragment.isSelectMode = true
                                        }
                                        fragment.handleSelectedFiles(selectedFiles)
                                    }
                                }
                                // Dragging can scroll new folder rows into view, so their covers
                                // are requested too.
                                fetchMissingCovers()
                            }
                        }
                }
            addOnItemTouchListener(dragSelectHelper!!)
        }

        photoAdapter.onItemClickListener = MultiModeItemClickListener(this@PhotoDirViewFragment, 1)
        photoAdapter.selectListener = SelectChangeListener(this@PhotoDirViewFragment)
        binding.mRvList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // scrollState still holds the previous state here and is updated only at the end.
                // The first branch therefore runs once when scrolling stops, and the second runs
                // once when it starts.
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    fetchMissingCovers()
                    // When the list comes to rest, the next page is requested if needed and
                    // thumbnail polling resumes.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        getParentCallback()
                        loadMoreIfNeeded()
                        pageLoader?.let { loader ->
                            loader.paused = false
                            loader.resume()
                        }
                    } else if (newState != RecyclerView.SCROLL_STATE_IDLE && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        getParentCallback()
                        pageLoader?.let { loader ->
                            loader.paused = true
                            loader.pause()
                        }
                    }
                    scrollState = newState
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    // Horizontal-only or zero movement is ignored. This grid scrolls only
                    // vertically.
                    if (dy != 0) {
                        val lastVisible = (binding.mRvList.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
                        val firstVisible = (binding.mRvList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()

                        if (lastVisible >= 0 && firstVisible >= 0) {
                            val firstItem = photoAdapter.items[firstVisible]
                            // Tabs follow the first visible row only during a real scroll. A jump
                            // from a tab tap leaves the state idle, so it cannot flip the tab the
                            // user just picked.
                            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                                if (firstItem.itemType == ItemType.Special) {
                                    binding.tvFileCount.isSelected = true
                                    binding.tvDirCount.isSelected = false
                                } else {
                                    binding.tvFileCount.isSelected = false
                                    binding.tvDirCount.isSelected = true
                                }
                            }
                            Log.d("PhotoDirViewFragment", "onScrolled: ")
                            // Paging starts at 80% of the total count, using integer truncation.
                            // For example, a totalCount of 500 gives 400, so the next page is
                            // requested once position 399 becomes visible.
                            if (lastVisible + 1 >= (viewModel.totalCount * 0.8).toInt()) {
                                loadMoreIfNeeded()
                            }
                        }
                    }
                }
            },
        )

        binding.layoutSort.setClickListener(SortModeClickListener(this))
        val multiplyView = binding.multiplyView
        multiplyView.setOnRetryClickListener(RetryClickListener(multiplyView, this))
        mediaListener =
            object : PreviewContainerViewModel.PhotoPreviewListener {
                override fun onDismissed() {
                }

                // Runs in a coroutine because emitting photo notifications suspends.
                override fun onPhotosNotified(notifyPhotos: NotifyPhotos) {
                    launch { NotifyPhotosEmitter(this@PhotoDirViewFragment, notifyPhotos).emitPhotos() }
                }
            }
    }

    override fun initObserve() {
        super.initObserve()
        // This collector and the other collectors tied to CREATED keep running while the fragment
        // is stopped. Collectors using the default STARTED state pause until the fragment is
        // visible again.
        flowLaunch {
            viewModel.uiFlows.loadingFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { state ->
                    when (state) {
                        CommonState.LOADING -> showLoading("")
                        CommonState.CONTENT -> showContent()
                        CommonState.EMPTY -> showEmpty()
                        CommonState.ERROR -> showError()
                    }
                }
        }

        flowLaunch {
            // The same title selection flow is collected twice, here and for the sort layout
            // below. Each emitter reacts to it on its own.
            uploadViewModel?.titleUi?.titleSelectInfoFlow
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                ?.collect(SelectInfoFolderEmitter(this@PhotoDirViewFragment))
        }

        // What the activity's bottom bar and "more" menu ask of this folder.
        flowLaunch {
            uploadViewModel?.dataChange?.dataItems
                ?.flowWithLifecycle(lifecycle)
                ?.collect(PhotoActionEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.uiFlows.refreshFlow
                .flowWithLifecycle(lifecycle)
                .collect(RefreshFinishEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.uiFlows.pageFlow
                .flowWithLifecycle(lifecycle)
                .collect(FinishActivityEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.uiFlows.notifyPhotosFlow
                .flowWithLifecycle(lifecycle)
                .collect(PhotoDirNotifyPhotosCollector(this@PhotoDirViewFragment))
        }

        flowLaunch {
            uploadViewModel?.titleUi?.titleSelectInfoFlow
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                ?.collect(SortLayoutVisibilityEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.uiFlows.collectStatusFlow
                .flowWithLifecycle(lifecycle)
                .collect { status ->
                    // The changed rows are redrawn with the collect payload.
                    viewModel.uiFlows.notifyPhotosFlow.emit(NotifyPhotos(false, NotifyType.Notify_Collect, status.ids.ids))
                }
        }

        flowLaunch {
            viewModel.uiFlows.removeIdsFlow
                .flowWithLifecycle(lifecycle)
                .collect(IdsNotifyEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.uiFlows.deleteFlow
                .flowWithLifecycle(lifecycle)
                .collect(IdsNotifyEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.getUiFlows().listFlow
                .flowWithLifecycle(lifecycle)
                .collect(AlbumListEmitter(this@PhotoDirViewFragment))
        }

        // The folder and file counts above the list, and reloads asked for by path.
        flowLaunch {
            viewModel.uiFlows.countFlow.flowWithLifecycle(lifecycle).collect(DirCountEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.uiFlows.totalFlow.flowWithLifecycle(lifecycle).collect(FileCountEmitter(this@PhotoDirViewFragment))
        }

        // relevancyFlow sits on the companion object, so reload requests by path can come from any
        // PhotoDirViewModel user, not only this page.
        flowLaunch {
            PhotoDirViewModel.relevancyFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(RefreshListEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            // selectInfoFlow is also what exitSelectMode emits on, so leaving select mode reaches
            // both this emitter and SortLayoutToggleEmitter.
            uploadViewModel
                ?.titleUi
                ?.selectInfoFlow
                ?.flowWithLifecycle(lifecycle)
                ?.collect(SelectInfoSelectEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            UploadTaskManager.statusFlow
                .flowWithLifecycle(lifecycle)
                .collect(UploadStatusEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            viewModel.uiFlows.pathFlow
                .flowWithLifecycle(lifecycle)
                .collect { path ->
                    // The folder was renamed: the page and its title follow the new path.
                    folderPath = path
                    uploadViewModel?.dirViewFlows()?.folderPathFlow?.emit(path)
                }
        }

        flowLaunch {
            uploadViewModel
                ?.titleUi
                ?.selectInfoFlow
                ?.flowWithLifecycle(lifecycle)
                ?.collect(SortLayoutToggleEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            // A folder was made here: the list is loaded again, with it.
            viewModel.uiFlows.dirCreated.flowWithLifecycle(lifecycle).collect { viewModel.fetchData(true) }
        }

        flowLaunch {
            viewModel.uiFlows.coversFlow
                .flowWithLifecycle(lifecycle)
                .collect(DirCoverEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            CacheMaps.downloadStatusFlow
                .flowWithLifecycle(lifecycle)
                .collect(DownloadStatusEmitter(this@PhotoDirViewFragment))
        }

        // Unlike the others, this collector has no lifecycle bound. It runs for as long as
        // flowLaunch's scope lives.
        flowLaunch {
            GlobalDataSyncBus.events.collect(DataSyncEmitter(this@PhotoDirViewFragment))
        }

        flowLaunch {
            CacheMaps.changeFlow
                .flowWithLifecycle(lifecycle)
                .collect { photoId ->
                    // A photo just saved to this phone is redrawn with its downloaded state.
                    refreshPhotoById(photoId)
                }
        }

        flowLaunch {
            GlobalDataSyncBus.messageFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(MessageCollector(this@PhotoDirViewFragment))
        }
    }

    /**
     * Sets up the list before any data arrives. The view model's dirPath falls back to an empty
     * string when no path argument was passed.
     */
    override fun initView(savedInstanceState: Bundle?) {
        folderPath = arguments?.getString(ARG_FOLD_PATH)
        viewModel.dirPath = folderPath ?: ""
        hasCurrentDir = PhotoDirViewModel.cachedFiles.any { it.path == folderPath }
        viewModel.loadSortSettings()
        val displayMetrics = DisplayMetrics()
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = DisplayUtils.getScreenWidth(wm, displayMetrics)
        // For example, on a screen 1200px wide with density 2.0, dp600 is 1200px. The width is not
        // greater than that, so the grid gets 2 columns.
        val dp600 = 600 * displayMetrics.density
        val spanCount = if (width > dp600) 6 else 2
        photoAdapter.apply {
            this.spanCount = spanCount
        }
        binding.mRvList.run {
            // With no item animator, payload updates redraw rows in place without fading them.
            itemAnimator = null
            // This calls the RecyclerView's own setSpanCount, not this fragment's setSpanCount
            // below.
            setSpanCount(spanCount)
            adapter = photoAdapter
            addItemDecoration(GridSpacingItemDecoration(this@PhotoDirViewFragment))
        }
        // A poller left from an earlier view is released before a new one replaces it.
        pageLoader?.release()
        pageLoader =
            ThumbnailStatusPoller(
                // One entry per row, so that positions match the list; rows without a photo hold none.
                { photoAdapter.items.map { it.data as? PhotoItem ?: PhotoItem(it.itemType) } },
                {
                    (binding.mRvList.layoutManager as? GridLayoutManager)?.let {
                        it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition()
                    }
                },
                { id -> refreshPhotoById(id) },
                setOf(ItemType.Special),
            )
        bindMultipleStatusView(binding.multiplyView)
        binding.mRefreshLayout.setEnableRefresh(true)
        uploadViewModel = ViewModelProvider(this).get(ActivityViewModel::class.java)
        updateSortLabels()
    }

    /**
     * Matches rows by photoDetail id and returns -1 when no row matches.
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        return photoAdapter.items.indexOfFirst { (it.data as? PhotoItem)?.photoDetail?.id == photoItem.photoDetail?.id }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this fragment's upload request is handled. The count comes from the "size" extra,
        // and only on RESULT_OK. When photos were uploaded, a dialog offers to open the upload
        // page, and the running total grows by that count.
        if (requestCode == REQUEST_CODE_UPLOAD) {
            val size =
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("size")) {
                    data.getIntExtra("size", 0)
                } else {
                    0
                }
            if (size > 0) {
                TipHelper.showDialog(
                    requireActivity(),
                    getString(R.string.dir_view_upload_to_this_dir_count, size.toString()),
                    getString(R.string.watch),
                ) {
                    openUploadPage()
                }
                uploadedCount += size
            }
        }
    }

    /**
     * Uses the same 600dp rule as initView. A new layout manager is installed, and the recycled
     * view pool is cleared because pooled cells were sized for the old column count. Every row is
     * then rebound.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val displayMetrics = DisplayMetrics()
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = DisplayUtils.getScreenWidth(wm, displayMetrics)
        val spanCount = if (width > 600 * displayMetrics.density) 6 else 2
        setSpanCount(spanCount)
        photoAdapter.apply {
            this.spanCount = spanCount
        }
        binding.mRvList.run {
            recycledViewPool.clear()
        }
        photoAdapter.notifyDataSetChanged()
    }

    /**
     * The poller reads the binding, so it must not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pageLoader?.release()
        pageLoader = null
    }

    override fun onNetwork() {
        super.onNetwork()
        viewModel.fetchData(false)
    }

    /**
     * stopped and paused are separate flags. onStop sets stopped, the scroll listener sets paused,
     * and resuming here clears both.
     */
    override fun onResume() {
        super.onResume()
        pageLoader?.let { loader ->
            loader.stopped = false
            loader.paused = false
            loader.resume()
        }
        if (needRefresh) {
            refreshIfNeeded()
        }
    }

    override fun onStop() {
        super.onStop()
        pageLoader?.let { loader ->
            loader.stopped = true
            loader.pause()
        }
    }

    /**
     * Folder tab selected means jumping to the first folder row, otherwise to the first file row.
     * The target is looked up even when scroll is false. Rows at odd positions are offset by one
     * item spacing. For example, position 5 is offset by one spacing and position 4 by none.
     */
    fun scrollToSectionHeader(scroll: Boolean) {
        val selected = binding.tvDirCount.isSelected
        val targetType =
            if (selected) ItemType.Nomal else ItemType.Special
        val targetPosition = photoAdapter.items.indexOfFirst { it.itemType == targetType }
        if (scroll.not()) return
        val layoutManager = binding.mRvList.layoutManager as LinearLayoutManager
        val distance = (targetPosition % 2) * DensityUtils.dp2px(context, photoAdapter.itemSpacing)
        layoutManager.scrollToPositionWithOffset(targetPosition, distance)
    }

    /**
     * The adapter is reset only if it is in select mode. Refresh is always enabled again. Rows are
     * rebound without a payload, so each row is fully redrawn.
     */
    fun clearSelection() {
        isSelectMode = false
        val adapter = photoAdapter
        val selectedFiles = adapter.selectedItems
        if (adapter.selectMode) {
            adapter.selectMode = false
            selectedFiles.clear()
            adapter.items.forEach { data ->
                data.mIsSelected = false
                if (data.data is PhotoItem) {
                    (data.data as PhotoItem).apply { isSelected = false }
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.items.size)
        }
        binding.mRefreshLayout.setEnableRefresh(true)
        // Nothing is selected any more, so the host's tab bar shows again.
        getParentCallback()?.setTabVisibility(View.VISIBLE)
    }

    /**
     * Leaving select mode goes through the shared flow rather than clearSelection, so the title
     * bar and this list both react to the same event.
     */
    fun exitSelectMode() {
        launch {
            uploadViewModel?.titleUi?.selectInfoFlow?.emit(
                SelectInfo(
                    false,
                    ArrayList(),
                ),
            )
        }
    }

    /**
     * Inside a subfolder, the empty view offers upload and new-folder actions. At the root, upload
     * is hidden and the second button is relabelled for adding a folder.
     */
    override fun showEmpty() {
        super.showEmpty()
        val tvUpload = binding.multiplyView.mEmptyView?.findViewById<AppCompatTextView>(R.id.tvUpload)
        val tvNewDir = binding.multiplyView.mEmptyView?.findViewById<AppCompatTextView>(R.id.tvNewDir)
        if (!viewModel.isRootDir) {
            tvUpload?.click { openUploadPage() }
            tvNewDir?.click { showCreateDirDialog() }
        } else {
            tvUpload?.visibility = View.GONE
            tvNewDir?.text = getString(R.string.dir_view_add_dir)
            tvNewDir?.click(ClickHandler4(this, 1))
        }
    }

    override fun showError() {
        // When hosted by PhotoDirViewActivity, its title-bar buttons are hidden while the error
        // view shows.
        super.showError()
        (requireActivity() as? PhotoDirViewActivity)?.let { activity ->
            activity.binding.titleBar.buttonGroupLayout.visibility = View.GONE
        }
    }

    fun getParentCallback(): TabLayoutHost? = (parentFragment as? TabLayoutHost)

    // Pads or trims the placeholder so the directory section always fills whole rows
    fun updateDataWithPlaceholders(mCurrentData: ArrayList<AlbumFile<Any>>) {
        // The Nomal rows are counted and then compared with the span count to decide whether a
        // placeholder is needed.
        val splitIndex = mCurrentData.indexOfFirst { it.itemType == ItemType.PlaceHolder }
        val dirIndex = mCurrentData.indexOfFirst { it.itemType == ItemType.Special }
        if (splitIndex != -1) {
            var fileCount = 0
            mCurrentData.forEach {
                if (it.itemType == ItemType.Nomal) {
                    fileCount++
                }
            }
            val displayMetrics = DisplayMetrics()
            val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val spanCount = if (DisplayUtils.getScreenWidth(wm, displayMetrics) > 600 * displayMetrics.density) 6 else 2
            // Example: six folder rows with span 6 fill one row exactly, so the placeholder is
            // removed. The removal uses the same index in viewModel.files, so that list and
            // mCurrentData must line up row for row.
            if (fileCount % spanCount == 0) {
                mCurrentData.removeAt(splitIndex)
                viewModel.files.removeAt(splitIndex)
            }
        }
        if (splitIndex == -1) {
            var fileCount = 0
            mCurrentData.forEach {
                if (it.itemType == ItemType.Nomal) {
                    fileCount++
                }
            }
            // The span here uses the same 600dp width check as the removal branch. For example,
            // five directories with span 2 leave one open cell, so a placeholder is needed.
            val displayMetrics = DisplayMetrics()
            val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val spanCount = if (DisplayUtils.getScreenWidth(wm, displayMetrics) > 600 * displayMetrics.density) 6 else 2
            if (fileCount % spanCount != 0) {
                // A placeholder is added only when the first file row's index is at least the span
                // count.
                if (dirIndex >= spanCount) {
                    val placeHolder = AlbumFile<Any>(ItemType.PlaceHolder)
                    // The placeholder goes at dirIndex in both viewModel.files and
                    // mCurrentData.
                    viewModel.files.add(dirIndex, placeHolder)
                    mCurrentData.add(dirIndex, placeHolder)
                }
            }
        }
        // The list is submitted only after the placeholder changes, so the adapter never sees a
        // half-padded section.
        photoAdapter.submitList(mCurrentData)
        AdapterUpdateCallback(this, 0).run()
        launch(block = PostUpdateJob(this, null))
    }

    /**
     * Does nothing when the view model has no path. The job runs in the view model's scope, so it
     * can finish after this fragment's view is gone.
     */
    fun loadCurrentFolder() {
        val path = viewModel.dirPath ?: return
        val viewModel = viewModel
        val callback = FolderCheckCallback(this, 1)
        viewModel.viewModelScope.launch(block = FolderInfoJob(viewModel, path, callback, null))
    }

    /**
     * Gives the screen position and size of the cell at position, presumably for an animation from
     * that cell. If the cell is not laid out, for example when it is scrolled off screen, the info
     * is left unfilled.
     */
    override fun fillDragParams(
        draggableParamsInfo: DraggableParamsInfo,
        position: Int,
    ) {
        val layoutManager = binding.mRvList.layoutManager as LinearLayoutManager
        val view = layoutManager.findViewByPosition(position) ?: return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val top = location[1]
        draggableParamsInfo.apply {
            viewHeight = view.height
            viewWidth = view.width
            viewLeft = location[0]
            viewTop = top
        }
    }

    /**
     * The page size is the number of visible rows plus 100. For example, with rows 10 to 21
     * visible, 112 rows are requested.
     */
    fun loadMoreIfNeeded() {
        val lastVisibleItem = (binding.mRvList.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        val firstVisibleItem = (binding.mRvList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        if (lastVisibleItem >= 0 && firstVisibleItem >= 0) {
            if (!loadingMore) {
                loadingMore = true
                val viewModel = viewModel
                val loadCount = lastVisibleItem - firstVisibleItem + 100
                val files = viewModel.files
                val dirIndex = files.indexOfFirst { it.itemType == ItemType.Special }
                // An IntRef lets LoadRangeJob receive the start index as a mutable holder.
                val startIndex = Ref.IntRef()
                startIndex.element =
                    runCatching {
                        if (firstVisibleItem >= dirIndex) {
                            PhotoDirViewModel.cachedFiles.indexOf(files[firstVisibleItem - dirIndex + dirIndex])
                        } else {
                            0
                        }
                    }.getOrDefault(0)
                viewModel.viewModelScope.launch(block = LoadRangeJob(viewModel, loadCount, startIndex, dirIndex, null))
            }
        }
    }

    /**
     * Redraws the image of the first row holding this photo id. It does nothing when the photo is
     * not in the list.
     */
    fun refreshPhotoById(photoId: Long) {
        val position =
            photoAdapter.items.indexOfFirst { item ->
                (item.data as? PhotoItem)?.photoDetail?.id == photoId
            }
        if (position >= 0) {
            photoAdapter.notifyItemChanged(position, NotifyType.Notify_Image)
        }
    }

    /**
     * Collects the visible folder rows that have neither default nor loaded covers. They are keyed
     * by full path at the root and by name elsewhere. If no row is visible, the range is -1..-1
     * and matches nothing.
     */
    fun fetchMissingCovers() {
        val first = (binding.mRvList.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        val last = (binding.mRvList.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        val viewModel = viewModel

        photoAdapter.items
            .filterIndexed { index, data ->
                index in first..last &&
                    data.itemType == ItemType.Nomal &&
                    data.mDefaultCovers == null &&
                    data.mCovers == null
            }.map { album -> if (viewModel.isRootDir) album.path else album.name }
            .let { paths ->
                // The covers arrive on the page's covers flow, which DirCoverEmitter draws.
                if (paths.isNotEmpty()) {
                    viewModel.viewModelScope.launch {
                        PhotoHttpUtil.requestNetwork<DirCoverResult> {
                            viewModel.api.getFolderCover(DirViewCoverRequest(paths, viewModel.dirPath))
                        }?.list?.let { viewModel.uiFlows.coversFlow.emit(it) }
                    }
                }
            }
    }

    /**
     * Every call builds a new layout manager, keeps it in the field and installs it. The
     * placeholder span lookup decides how many columns each row spans.
     */
    fun setSpanCount(spanCount: Int) {
        layoutManager = WrapContentGridLayoutManager(requireContext(), spanCount)
        layoutManager?.spanSizeLookup = PlaceholderSpanSizeLookup(this@PhotoDirViewFragment)
        binding.mRvList.layoutManager = layoutManager
    }

    companion object {
        /**
         * The request code onActivityResult matches to detect a finished upload.
         */
        const val REQUEST_CODE_UPLOAD = 0x100

        /**
         * Opens the folder edit page. Given a result, it edits the entries listed under
         * "selected_data". Without one, it edits the current folder itself as a single folder
         * entry. Photo ids come from non-folder entries and folder names from folder entries.
         * fromPath is the first entry's parent path, or "" when the list is empty.
         */
        fun PhotoDirViewFragment.launchEditPage(
            optType: String,
            result: HashMap<String, Any>?,
        ) {
            val selectedData =
                if (result != null) {
                    result["selected_data"] as MutableList<AlbumFile<Any>>
                } else {
                    mutableListOf(
                        AlbumFile<Any>(itemType = ItemType.Nomal)
                            .apply {
                                val file = File(viewModel.dirPath!!)
                                path = viewModel.dirPath
                                name = file.name
                                id = viewModel.dirPath
                            },
                    )
                }
            NavFlutterParams(
                PageRoutes.editAlbumFolderPage.path,
                hashMapOf<String, Any>().apply {
                        put("optType", optType)
                        put(
                            "photoIds",
                            selectedData
                                .filter {
                                    !it.isDir()
                                }.map { it.id?.toLong() },
                        )
                        put(
                            "dirNames",
                            selectedData
                                .filter {
                                    it.isDir()
                                }.map { it.name },
                        )
                        put(
                            "fromPath",
                            selectedData
                                .runCatching {
                                    get(0).parentPath.toString()
                                }.getOrDefault(""),
                        )
                        // The page is given 90% of the screen height.
                        put("dialogHeight", ScreenUtils.getScreenHeight() * 0.9f)
                    },
            ).also { params ->
                FlutterNavigator.delegate?.navigate(params, EditFolderResultCallback(this, optType, result))
            }
        }

        /**
         * The argument key read by initView for the folder path.
         */
        private const val ARG_FOLD_PATH = "arg_fold_path"
    }
}
