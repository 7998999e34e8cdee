/*
 * Shows one date-based photo album as a collapsible header with cover, title, date span and
 * counts, above a zoomable, grouped photo grid with selection, preview, sorting and
 * pull-to-refresh. initView wires the views and the GalleryLayout. observeFlows starts the
 * collectors that carry the view model's data into the page, and bindAlbumDetail fills the header
 * and then asks the view model for the sorted photos. The three item lists and sectionMap are the
 * shared state that setDisplayMode hands to the grid, for example after a pinch changes the
 * grouping. Select mode lives in the selectMode flag and is undone by resetSelectMode, which the
 * back handler, an empty selection and refreshList all reach.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelStore
import com.welririx.libtrimkit.views.PressedLinearLayout
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentNormalAlbumDetailDateBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import com.welririx.trimphotolib.module.album.detail.ObserveAlbumDetailDateJob
import com.welririx.trimphotolib.module.album.detail.ObserveAlbumFillDataJob
import com.welririx.trimphotolib.module.album.detail.ObserveAlbumPhotosJob
import com.welririx.trimphotolib.module.album.detail.ObserveUpdateAlbumDetailJob
import com.welririx.trimphotolib.module.album.detail.SelectCoverForDateAlbumActivity
import com.welririx.trimphotolib.skin.SkinPlaceHolderImageView
import com.welririx.trimphotolib.views.NoPaddingTextView
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import java.util.Calendar
import kotlinx.coroutines.sync.Mutex

class DateAlbumDetailFragment : BaseAlbumDetailFragment<FragmentNormalAlbumDetailDateBinding, AlbumPersonPage>() {

    /**
     * Created in initView and added to flList, so it is null before that; every use goes through a
     * safe call.
     */
    var galleryLayout: GalleryLayout? = null
    /**
     * Read from the "arg_album" argument in onCreate, which runs before initView passes it to the
     * view model. It stays null when the argument is absent or is not an AlbumResult.Album.
     */
    var album: AlbumResult.Album? = null
    var photoAdapter: PhotoGalleryAdapter? = null
    /**
     * 显示模式 日 月 年
     */
    var displayMode: PhotoGroupMode = PhotoGroupMode.Day

    var scrollIndex = 0

    /**
     * Reloads the album details when the preview reports changed photos or closes. Changed ids are
     * also removed from the local lists in a separate coroutine, so the reload is requested
     * without waiting for that removal.
     */
    val previewListener = object : PreviewContainerViewModel.PhotoPreviewListener {
        override fun onPhotosNotified(notifyPhotos: NotifyPhotos) {
            val ids = notifyPhotos.ids ?: return
            this@DateAlbumDetailFragment.launch { removePhoto(ids) }
            viewModel.refreshAlbumDetail()
        }

        override fun onDismissed() {
            viewModel.refreshAlbumDetail()
        }
    }

    /**
     * Handed to the grid only in Year mode.
     */
    var sectionItems = ArrayList<PhotoItem>()

    /**
     * Handed to the grid in Month mode, after each item's selection flag is recomputed from the
     * adapter's current selection.
     */
    var dayItems = ArrayList<PhotoItem>()

    /**
     * Handed to the grid in Day mode, with its selection flags carried over the same way.
     */
    var monthItems = ArrayList<PhotoItem>()

    /** Serializes photo removals, so the lists and sectionMap are never rebuilt at once. */
    val mutex = Mutex()

    /**
     * Passed to every loadData call. Because it is a LinkedHashMap, its sections keep their
     * insertion order.
     */
    var sectionMap = LinkedHashMap<String, ArrayList<PhotoItem>>()

    val scrollHolder = MapPhotoRepository()

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.setAlbum(album)
        // Sorting always uses the capture time field. Only the direction comes from preferences,
        // and it is "desc" when nothing is saved.
        sortField = "date_time"
        sortOrder =
            AlbumPrefs.getAlbumPrefs().getString("pic_sort_mode", "desc").toString()
        binding.appBar.let { appBar ->
            PhotoPageViewUtils.applyAppBarStyle(requireContext(), appBar, 6)
            appBar.addOnLayoutChangeListener(
                AppBarLayoutChangeListener(this)
            )
            // The page's view model hears whether the app bar is still open (the banner shows only then).
            appBar.addOnOffsetChangedListener { bar, offset ->
                viewModel.appBarExpanded.tryEmit(offset + bar.totalScrollRange > 0)
            }
        }

        binding.layoutBottomOperation.bindViewModel(viewModel)

        binding.refreshView.setOnRefreshListener(DateAlbumRefreshListener(this))

        // The adapter must exist before the GalleryLayout below, because bindAdapter receives it.
        photoAdapter = PhotoGalleryAdapter(requireContext())

        galleryLayout = GalleryLayout(requireContext()).apply {
            bindAdapter(photoAdapter, PhotoGroupMode.Month)
        }
        galleryLayout?.setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {
            override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                // An empty selection ends select mode and clears the selection-driven UI through
                // toggleSelectMode with an empty list, then returns before any app bar change.
                if (selectItems.isEmpty()) {
                    resetSelectMode()
                    toggleSelectMode(ArrayList())
                    return
                }
                // Entering select mode collapses the app bar only on the transition. Later
                // selection changes leave it alone, as setAppBarExpanded(false, true) does.
                if (!selectMode) {
                    selectMode = true
                    binding.appBar.setExpanded(false, true)
                }
                galleryLayout?.setSelectMode(true)
                toggleSelectMode(selectItems)
                // Only the first selected item is checked. When its thumbnail URL is missing, the
                // section's photo details are requested from the gallery.
                if (selectItems.firstOrNull()?.photoDetail?.additional?.thumbnail?.sUrl == null) {
                    galleryLayout?.getSectionPhotoDetails()
                }
            }

            override fun onPhotoChecked(photoItem: PhotoItem?) {
            }

            override fun onPhotoClicked(photoItem: PhotoItem) {
                super.onPhotoClicked(photoItem)
            }

            // Opens the full-screen preview at lastPosition. Headers are stripped from data so the
            // preview pages through photos only, and lastPosition is converted to the matching
            // header-free index.
            override fun onItemsAdded(lastPosition: Int, data: ArrayList<PhotoItem>) {
                super.onItemsAdded(lastPosition, data)
                if (galleryLayout != null) {
                    val arrayList = ArrayList<PhotoItem>()
                    val size = data.size
                    for (i in 0 until size) {
                        val photoItem = data[i]
                        if (photoItem.itemType != ItemType.Header) {
                            arrayList.add(photoItem)
                        }
                    }
                    val list = ArrayList(arrayList)
                    // Uses the view model's album id when an album is set, otherwise its own
                    // albumId. The string form of that id becomes the preview's hint.
                    val albumId = viewModel.album?.albumId ?: viewModel.albumId
                    val arrayList2 = ArrayList<PhotoItem>()
                    val arrayList3 = ArrayList<PhotoItem>()
                    val arrayList4 = ArrayList<PhotoItem>()
                    val screenName = albumId.toString()
                    // Falls back to 0 when there is no adapter, so the preview then starts at the
                    // first photo.
                    val noHeaderIndex = photoAdapter?.positionWithoutHeaders(lastPosition) ?: 0

                    // The fragment itself is the preview callback, and previewListener below
                    // receives notified photo changes and the dismissal.
                    DraggablePhotoHolder(0).also {
                        it.limit = noHeaderIndex
                        it.photoList = list
                        it.name = ""
                        it.hint = screenName
                        it.container = null
                        it.callback = this@DateAlbumDetailFragment
                        it.listener = null
                        it.description = null
                        it.mediaType = PreviewType.DATE_ALBUM
                    }.let {
                        PhotoPreviewDialog(requireActivity(), it).apply {
                            photoActionListener = previewListener
                        }
                    }.show(childFragmentManager, "preview")
                    // Collapses the app bar once the preview has been shown.
                    binding.appBar.setExpanded(false, true)
                }
            }

            // A pinch switches the grouping. In Day mode a scale below 1 moves to Month, in Month
            // mode a scale above 1 moves to Day, and Year mode ignores the gesture. A scale of
            // exactly 1 never changes anything.
            override fun onScaleChanged(scale: Float) {
                when (displayMode) {
                    PhotoGroupMode.Day -> {
                        if (scale < 1) {
                            setDisplayMode(PhotoGroupMode.Month)
                        }
                    }

                    PhotoGroupMode.Month -> {
                        if (scale > 1) {
                            setDisplayMode(PhotoGroupMode.Day)
                        }
                    }

                    PhotoGroupMode.Year -> {
                    }
                }
            }

            override fun onScrollFinished() {
            }

            override fun onSelectModeChanged(selectMode: Boolean) {
            }

            override fun onLoadFinished() {
            }

        })
        galleryLayout?.requestPhotoDetailsInterface = PhotoDetailRequester(this)
        binding.flList.addView(galleryLayout?.rootView)
        binding.addPhoto.let {
            PhotoPageViewUtils.bindClick(
                it,
                ActionClickListener3(this, 1)
            )
        }
        binding.layoutSettingCondition.let {
            PhotoPageViewUtils.bindClick(
                it,
                SettingConditionClickListener(this)
            )
        }
        binding.llShare.let {
            PhotoPageViewUtils.bindClick(
                it,
                ActionClickListener2(this, 0)
            )
        }
        binding.layoutSort.let {
            PhotoPageViewUtils.bindClick(
                it,
                DetailActionClickListener(this, 0)
            )
        }
        // The sort icon is picked once from the stored direction: "asc" shows the ascending icon
        // and any other value shows the descending one.
        binding.tvSequence.text = getString(
            if (sortOrder == "asc") com.welririx.libstyle.R.string.icon_sort_asc
            else com.welririx.libstyle.R.string.icon_sort_desc
        )
        binding.tvSortType.text = getString(R.string.sortByTakeTime)
        viewModel.resultHolder.fallbackCallback = this
    }

    override fun initEvent() {
        super.initEvent()

        // Registered with viewLifecycleOwner, so the callback is removed along with the view.
        // While in select mode, a back press only leaves select mode. Otherwise it finishes the
        // activity with RESULT_OK and an empty Intent.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (selectMode) {
                    resetSelectMode()
                    toggleSelectMode(ArrayList())
                    return
                }
                activity?.apply {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        })
        binding.refreshView.setOnMultiListener(RefreshListener())
        binding.ivAlbumCover.setOnClickListener(ClickHandler8(this, 1))

    }

    override fun observeFlows() {
        super.observeFlows()
        // Each collector runs in its own flowLaunch, so one suspended collection cannot hold back
        // the others.
        flowLaunch { ObserveAlbumDetailDateJob(this@DateAlbumDetailFragment).doWork() }
        flowLaunch { ObserveAlbumPhotosJob(this@DateAlbumDetailFragment).doWork() }
        flowLaunch { ObserveAlbumFillDataJob(this@DateAlbumDetailFragment).doWork() }
        flowLaunch { ObserveUpdateAlbumDetailJob(this@DateAlbumDetailFragment).doWork() }
        flowLaunch { NotifyListCollectorCoroutine(this@DateAlbumDetailFragment).invoke() }
        flowLaunch { GlobalDataSyncCollectLaunch(this@DateAlbumDetailFragment).run() }
    }

    override fun getActivityClass(): Class<*> {
        return SelectCoverForDateAlbumActivity::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initView, which hands this album to the view model.
        album = arguments?.getSerializable("arg_album") as? AlbumResult.Album
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before autoRefresh, so one pending request leads to a single refresh
        // on this resume.
        if (pendingRefresh) {
            pendingRefresh = false
            binding.refreshView.autoRefresh()
        }
    }

    fun resetSelectMode() {
        // Sets llContent's bottom margin to 0 and reassigns the params so the change is laid out
        // again. It then turns off selection in both the layout and the adapter and re-enables
        // pull-to-refresh.
        val params = binding.llContent.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = 0
        binding.llContent.layoutParams = params
        selectMode = false
        galleryLayout?.setSelectMode(false)
        photoAdapter?.clearSelectMode()
        binding.refreshView.setEnableRefresh(true)
    }

    @JvmName("setDisplayModeFun")
    fun setDisplayMode(mode: PhotoGroupMode) {
        // The adapter shows detail only in Day mode, and only when hasMore is set. bindAlbumDetail
        // sets hasMore from hasOtherUserPhoto.
        photoAdapter?.showDetail = hasMore && mode == PhotoGroupMode.Day
        // The fast scroller is shown for Day and Month grouping and hidden for Year.
        when (mode) {
            PhotoGroupMode.Day, PhotoGroupMode.Month -> {
                galleryLayout?.showFastScroller()
            }

            PhotoGroupMode.Year -> {
                galleryLayout?.hideFastScroller()
            }
        }
        displayMode = mode
        val layoutManager = galleryLayout?.layoutManager
        if (layoutManager != null) {
            // The new mode's span count is applied before data is loaded, so the grid lays out the
            // incoming items with the right column count.
            layoutManager.spanCount = displayMode.spanCount
        }
        when (displayMode) {
            PhotoGroupMode.Day -> {
                // Selection is carried across the switch by key rather than by object identity. An
                // item is marked selected when its (date, dayIndex, day) PhotoKey equals the key
                // of any photo currently selected in the adapter.
                val selectedPhotos = photoAdapter?.getSelectedPhotos()
                val selectedSet = toPhotoKeySet(selectedPhotos)
                for (item in monthItems) {
                    item.isSelected = selectedSet.contains(PhotoKey(item.date, item.dayIndex, item.day))
                }
                // The last argument is true only when sortOrder is exactly "asc".
                galleryLayout?.loadData(
                    displayMode,
                    monthItems,
                    sectionMap,
                    sortOrder == "asc"
                )
            }

            PhotoGroupMode.Month -> {
                val selectedPhotos = photoAdapter?.getSelectedPhotos()

                val selectedSet = toPhotoKeySet(selectedPhotos)
                for (item in dayItems) {
                    item.isSelected = selectedSet.contains(PhotoKey(item.date, item.dayIndex, item.day))
                }
                galleryLayout?.loadData(
                    displayMode,
                    dayItems,
                    sectionMap,
                    sortOrder == "asc"
                )
            }

            PhotoGroupMode.Year -> {
                galleryLayout?.loadData(
                    displayMode,
                    sectionItems,
                    sectionMap,
                    sortOrder == "asc"
                )
            }
        }
        with(requireActivity()) {
            // A one-time jump requested through the activity intent. indexOfFirst gives the first
            // item whose date equals the extra, or -1 when none matches. The ?: 0 applies only
            // when the adapter or its items are null. The extra is removed afterwards, so later
            // mode switches do not jump again.
            if (intent.hasExtra("jump_date")) {
                val dateStr = intent.getStringExtra("jump_date")
                val index = photoAdapter?.items?.indexOfFirst { photoItem ->
                    dateStr == photoItem.date
                } ?: 0

                galleryLayout?.scrollToPosition(index)
                intent.removeExtra("jump_date")
            }
        }
    }

    override fun onRefresh() {
        viewModel.loadAlbumDetail()
    }

    /**
     * Applies the current mode's span count again after a configuration change, without reloading
     * the data.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layoutManager = galleryLayout?.layoutManager
        if (layoutManager != null) {
            layoutManager.spanCount = displayMode.spanCount
        }
    }

    override fun refreshList() {
        resetSelectMode()
    }

    override fun setEditable(isEdit: Boolean, isOwner: Boolean) {
        binding.addPhoto.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    override fun updateSortChip(text: String) {
        binding.tvSortType.text = text
    }

    override fun refreshHeader() {
        viewModel.loadAlbumDetail()
    }

    /** The base page's name for [setRefreshEnabled] (as on the normal album page): pulling refreshes only while nothing is selected. */
    override fun setSelectMode(isSelect: Boolean) = setRefreshEnabled(isSelect)

    /**
     * Returns 0 when there is no adapter, the same value as the first position.
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        return photoAdapter?.indexOfItem(photoItem) ?: 0
    }

    /**
     * Matches the first adapter item whose detail id, turned into a string, equals photoId. It
     * clears that item's downloading flag and refreshes it with the download payload. Nothing
     * happens when the adapter has no items.
     */
    fun onDownloadFinished(photoId: String) {
        val items = photoAdapter?.items
        if (!items.isNullOrEmpty()) {
            val item = items.firstOrNull { photoItem ->
                photoItem.photoDetail?.id.toString() == photoId
            }
            item?.isDownLoading = false
            photoAdapter?.refreshItem(item, NotifyPayload.Notify_Download)
        }
    }

    override fun refreshContent() {
        viewModel.loadAlbumDetail()
    }

    /**
     * Fills draggableParamsInfo with the size and on-screen position of the cell currently laid
     * out at position. When no view exists there, for example because it has scrolled away, the
     * info object is left unchanged.
     */
    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, position: Int) {
        val view = galleryLayout?.layoutManager?.findViewByPosition(position)
        if (view != null) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            draggableParamsInfo.viewHeight = view.height
            draggableParamsInfo.viewWidth = view.width
            draggableParamsInfo.viewLeft = location[0]
            draggableParamsInfo.viewTop = location[1]
        }
    }

    fun setAppBarExpanded(expanded: Boolean, animate: Boolean) {
        binding.appBar.setExpanded(expanded, animate)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        binding.refreshView.setEnableRefresh(enabled)
    }

    /**
     * Uses the activity's store, so the view models this fragment obtains are shared with the
     * activity and live as long as it does.
     */
    override val viewModelStore: ViewModelStore
        get() = requireActivity().viewModelStore

    // <editor-fold defaultstate="collapsed" desc="滚动照片列表">

    override fun scrollToPosition(index: Int) {
        galleryLayout?.scrollToPositionAndRefresh(index)
    }
    // </editor-fold>

    class RefreshListener : SimpleMultiListener() {
        override fun onRefresh(refreshLayout: RefreshLayout) {
        }
    }

    /**
     * A value key for matching items between the day and month lists. Data class equality compares
     * all three fields, so items are equal only when date, dayIndex and day all match.
     */
    data class PhotoKey(
        val date: String?, val dayIndex: Int,
        val day: Int
    )

    companion object {
        @JvmStatic
        fun bindAlbumDetail(
            fragment: DateAlbumDetailFragment, result: AlbumDetailResult?
        ) {
            // A null result changes nothing on the page.
            if (result != null) {
                (fragment.requireActivity() as AlbumDetailActivity).updateButtonVisibility(result)
                // Announces UpdateAlbum for this album's id on the global bus. The emit runs
                // inside a coroutine, so it can suspend without holding up the binding below.
                fragment.flowLaunch {
                    GlobalDataSyncBus.globalDataFlow.emit(GlobalDataSync(SyncActionType.UpdateAlbum, albumId = result.albumId))
                }
                fragment.hasMore = result.hasOtherUserPhoto
                if (!TextUtils.isEmpty(result.posterImgUrl)) {
                    fragment.binding.ivAlbumCover.loadImage(
                        ImageUrlUtils.normalizeUrl(result.posterImgUrl), placeholderResId = com.welririx.libstyle.R.color.fn_bg_container_dimmest,
                    )
                } else {
                    fragment.binding.ivAlbumCover.setImageResource(
                        com.welririx.libstyle.R.color.fn_bg_container_dimmest,
                    )
                }
                fragment.binding.tvAlbumTitle.text = result.albumName
                val hadAddPerm: LinearLayout = fragment.binding.hadAddPerm
                val noAddPerm: LinearLayout = fragment.binding.noAddPerm
                val llShare: PressedLinearLayout = fragment.binding.llShare
                fragment.bindPermission(result, hadAddPerm, noAddPerm, llShare)
                val root: CoordinatorLayout = fragment.binding.root
                val llGrants: LinearLayout = fragment.binding.llGrants
                val tvOpen: AppCompatTextView = fragment.binding.tvOpen
                val tvOne: NoPaddingTextView = fragment.binding.tvOne
                val tvMore: NoPaddingTextView = fragment.binding.tvMore
                fragment.bindAlbumHeader(root, result, llGrants, tvOpen, tvOne, tvMore)
                // The date line is rebuilt only when both the start and end texts are non-empty.
                // Otherwise tvAlbumDesc keeps whatever it showed before.
                if (!TextUtils.isEmpty(result.startDateTime) && !TextUtils.isEmpty(result.endDateTime)) {
                    val startCalendar: Calendar = DateTimeUtils.parseExifCalendar(result.startDateTime)
                    val endCalendar: Calendar = DateTimeUtils.parseExifCalendar(result.endDateTime)
                    var startText = DateFormats.formatCalendarMonth(startCalendar)
                    val endText = DateFormats.formatCalendarMonth(endCalendar)
                    // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, so this branch runs
                    // when both ends fall on the same day, and that day is shown with its weekday.
                    // Field 2 is MONTH, counted from 0, which is why 1 is added; field 5 is
                    // DAY_OF_MONTH.
                    if ((startCalendar.get(1) == endCalendar.get(1)) != false && startCalendar.get(6) == endCalendar.get(6)) {
                        startText = DateFormats.formatDateWithWeekday(
                            startCalendar.get(1),
                            startCalendar.get(2) + 1,
                            startCalendar.get(5)
                        )
                    } else if (startText != endText) {
                        startText = String.format(
                            fragment.getString(R.string.dateRang),
                            startText,
                            endText
                        )
                    }
                    fragment.binding.tvAlbumDesc.text = startText
                }
                // The counts are shown as plain numbers, so zero shows as "0".
                fragment.binding.tvPhotoCount.text = result.photoCount.toString() + ""
                fragment.binding.tvVideoCount.text = result.videoCount.toString() + ""
                // An album with no photos and no videos shows the empty view, hides the sort bar,
                // and returns before any photo load is requested.
                if (result.photoCount == 0 && result.videoCount == 0) {
                    fragment.binding.flList.visibility = View.GONE
                    fragment.binding.llEmpty.visibility = View.VISIBLE
                    fragment.binding.layoutSort.visibility = View.GONE
                    return
                }
                fragment.binding.flList.visibility = View.VISIBLE
                fragment.binding.llEmpty.visibility = View.GONE
                fragment.binding.layoutSort.visibility = View.VISIBLE
                val selectedAlbum: AlbumResult.Album? = fragment.viewModel.album
                // Requests photos in the current sort direction, using -1 as the album id when the
                // view model has no album.
                fragment.viewModel.loadSortedPhotos(
                    if (selectedAlbum != null) selectedAlbum.albumId else -1,
                    fragment.sortOrder
                )
            }
        }

        @JvmStatic
        fun filterPhotos(fragment: DateAlbumDetailFragment, list: List<PhotoItem>, selectedSet: HashSet<Long?>): ArrayList<PhotoItem> {
            val out = ArrayList<PhotoItem>()
            var header: PhotoItem? = null
            var headerAdded = false
            for (p in list) {
                when (p.itemType) {
                    ItemType.Header -> {
                        header = p
                        headerAdded = false
                    }

                    ItemType.Nomal -> {
                        val photoId = p.photoDetail?.id
                        // A photo whose detail or id is null is dropped only when selectedSet
                        // contains null.
                        if (photoId !in selectedSet) {
                            // A header is emitted at most once, directly before the first
                            // surviving photo of its group. Photos before the first header are
                            // kept without one.
                            if (!headerAdded && header != null) {
                                out.add(header)
                                headerAdded = true
                            }
                            out.add(p)
                        }
                    }

                    else -> {}
                }
            }

            return out
        }

        @JvmStatic
        fun toPhotoKeySet(selectedPhotos: List<PhotoItem>?): Set<PhotoKey> {
            return selectedPhotos?.mapTo(ArrayList(CollectionUtils2.capacity(selectedPhotos, 10))) { photoItem: PhotoItem ->
                PhotoKey(photoItem.date, photoItem.dayIndex, photoItem.day)
            }?.toSet() ?: emptySet()
        }
    }

}
