package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentBabyAlbumDetailBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.detail.SelectCoverForBabyAlbumActivity
import com.welririx.trimphotolib.module.album.detail.observeAlbumDetail
import com.welririx.trimphotolib.module.album.detail.observeBabyAlbumFillData
import com.welririx.trimphotolib.module.album.detail.observeBabyAlbumPhotos
import com.welririx.trimphotolib.module.album.detail.observeUpdateAlbumDetail
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.sync.Mutex
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.album.detail.BabyAlbumPhotosTimeLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Album detail screen of a baby album: the photos by day or by month, under the album header.
 */
class BabyAlbumDetailFragment : BaseAlbumDetailFragment<FragmentBabyAlbumDetailBinding, AlbumPersonPage>() {

    @JvmField
    var galleryLayout: GalleryLayout? = null
    var album: AlbumResult.Album? = null
    var adapter: PhotoGalleryAdapter? = null
    var viewMode: PhotoGroupMode = PhotoGroupMode.Day
    var dayPhotos: MutableList<PhotoItem> = ArrayList()
    var monthPhotos: MutableList<PhotoItem> = ArrayList()

    /** Photos of each day, keyed by the day group. */
    var expandedSections: MutableMap<String, List<PhotoItem>> = LinkedHashMap()

    /** Guards the photo lists while photos are removed. */
    val selectHelper = Mutex()

    /** Height of the app bar, measured on its first offset change. */
    @JvmField
    var lastPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        album = arguments?.getSerializable("arg_album") as? AlbumResult.Album
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.setAlbum(album)
        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        binding.layoutBottomOperation.bindViewModel(viewModel)
        adapter = PhotoGalleryAdapter(requireContext())
        galleryLayout = GalleryLayout(requireContext()).apply { bindAdapter(adapter, viewMode) }
        // The gallery's selection reaches the page (the title bar and the bar), as on the timeline album's page.
        galleryLayout?.setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {
            override fun onScaleChanged(scale: Float) {}
            override fun onSelectModeChanged(selectMode: Boolean) {}
            override fun onPhotoChecked(photoItem: PhotoItem?) {}
            override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {
                if (selectItems.isEmpty()) exitSelectMode() else selectMode = true
                toggleSelectMode(selectItems)
            }

            // A tap on a photo opens it in the viewer, as on the timeline album's page.
            override fun onItemsAdded(position: Int, items: ArrayList<PhotoItem>) {
                val holder = DraggablePhotoHolder(
                    limit = adapter?.positionWithoutHeaders(position) ?: 0,
                    photoList = items.filter { it.itemType != ItemType.Header },
                    hint = (viewModel.album?.albumId ?: viewModel.albumId).toString(),
                    callback = this@BabyAlbumDetailFragment,
                    mediaType = PreviewType.BABY_ALBUM,
                )
                // What the viewer changes reaches the page, as on the timeline album's page: a photo taken out leaves it and its counts, a new cover heads it.
                val listener = object : PreviewContainerViewModel.PhotoPreviewListener {
                    override fun onPhotosNotified(photos: NotifyPhotos) {
                        launch { RemovePhotoCoroutine(photos.ids.orEmpty()) }
                        viewModel.refreshAlbumDetail()
                    }

                    override fun onDismissed() {
                        viewModel.refreshAlbumDetail()
                    }
                }
                PhotoPreviewDialog(requireActivity(), holder).apply { photoActionListener = listener }.show(childFragmentManager, "preview")
            }
        })
        galleryLayout?.requestPhotoDetailsInterface = AlbumDetailRequestHandler(this)
        binding.flList.addView(galleryLayout?.rootView)
        binding.addPhoto.setOnClickListener(AddPhotoClickListener(this))
        binding.layoutSettingCondition.setOnClickListener(AlbumDetailClickListener(this))
        binding.llShare.setOnClickListener(AlbumShareCreateClickListener(this))
    }

    override fun initEvent() {
        super.initEvent()
        // Back with a selection ends it, as on the other album pages; else the page closes with RESULT_OK.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (selectMode) {
                    exitSelectMode()
                    toggleSelectMode(ArrayList())
                    return
                }
                activity?.run {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        })
    }

    override fun observeFlows() {
        super.observeFlows()
        flowLaunch { observeAlbumDetail(this@BabyAlbumDetailFragment) }
        flowLaunch { observeUpdateAlbumDetail(this@BabyAlbumDetailFragment) }
        flowLaunch { observeBabyAlbumPhotos(this@BabyAlbumDetailFragment) }
        flowLaunch { observeBabyAlbumFillData(this@BabyAlbumDetailFragment) }
        flowLaunch { NotifyListCollector(this@BabyAlbumDetailFragment).collectNotifyList() }
        flowLaunch { SyncObserverCoroutine() }
    }

    override fun getActivityClass(): Class<*> = SelectCoverForBabyAlbumActivity::class.java

    /** The activity's store, as on the other album pages: the title bar hears the page's selection. */
    override val viewModelStore: ViewModelStore
        get() = requireActivity().viewModelStore

    fun bindAlbumDetail(result: AlbumDetailResult) {
        (requireActivity() as AlbumDetailActivity).updateButtonVisibility(result)
        hasMore = result.hasOtherUserPhoto
        binding.tvAlbumTitle.text = result.albumName
        binding.tvPhotoCount.text = result.photoCount.toString() // the counts, as on the timeline album's page
        binding.tvVideoCount.text = result.videoCount.toString()
        // The album's cover heads the page, as on the timeline album's page.
        if (result.posterImgUrl.isNotEmpty()) binding.ivAlbumCover.loadImage(ImageUrlUtils.normalizeUrl(result.posterImgUrl), com.welririx.libstyle.R.color.fn_bg_container_dimmest)
        bindPermission(result, binding.hadAddPerm, binding.noAddPerm, binding.llShare)
        bindAlbumHeader(binding.root, result, binding.llGrants, binding.tvOpen, binding.tvOne, binding.tvMore)
        // the photos by the baby's age, onto babyTimelineFlow
        viewModel.viewModelScope.launch(Dispatchers.IO) { BabyAlbumPhotosTimeLine(viewModel, viewModel.album?.albumId ?: -1L).load() }
    }

    override fun showEmpty() {
        dayPhotos.clear()
        monthPhotos.clear()
        expandedSections.clear()
        galleryLayout?.loadData(viewMode, ArrayList(), expandedSections)
    }

    /** Shows the day or the month list; a year view is not offered here. */
    fun switchViewMode(mode: PhotoGroupMode) {
        viewMode = mode
        val photos = if (mode == PhotoGroupMode.Month) monthPhotos else dayPhotos
        galleryLayout?.loadData(mode, photos, expandedSections)
    }

    suspend fun RemovePhotoCoroutine(ids: List<Long?>) {
        BabyAlbumRemovePhotoCoroutine(this, ids.filterNotNull())()
    }

    fun exitSelectMode() {
        selectMode = false
        galleryLayout?.setSelectMode(false)
        adapter?.clearSelectMode()
    }

    override fun setEditable(isEdit: Boolean, isOwner: Boolean) {
        binding.addPhoto.visibility = if (isEdit) View.VISIBLE else View.GONE
    }

    override fun refreshList() {
        binding.refreshView.autoRefresh()
    }

    override fun updateSortChip(text: String) {}

    override fun onRefresh() {
        viewModel.loadAlbumDetail()
    }

    override fun refreshHeader() {
        viewModel.loadAlbumDetail()
    }

    /** The base page's refresh switch (as on the other album pages): pulling refreshes only while nothing is selected. */
    override fun setSelectMode(isSelect: Boolean) {
        binding.refreshView.setEnableRefresh(isSelect)
    }

    companion object {
        /** The items whose photo id is not among removedIds, in order. */
        fun buildUnselectedList(
            fragment: BabyAlbumDetailFragment,
            items: List<PhotoItem>,
            removedIds: Set<Long>,
        ): MutableList<PhotoItem> = items.filterTo(ArrayList()) { it.photoDetail?.id !in removedIds }
    }
}
