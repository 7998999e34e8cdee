/*
 * Lets the user pick photos from a timeline gallery that can be grouped by day or by month, and
 * tracks which ones are checked. onNetwork shows a loader and starts collection on the ViewModel.
 * The flows observed in initObserve then fill the month list, the day list and the day-to-pictures
 * map, or show an empty or no-storage state. A pinch in GalleryLayout switches between Day and
 * Month through switchGroupMode, which re-marks checked items from the adapter before reloading.
 * Each selection change rebuilds selectedIds and toggles the confirm button.
 */
package com.welririx.trimphotolib.module.album.gallerypic

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.ActivitySelectPhotoFrompicBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityActionClickListener
import unnamed.ConfirmClickListener
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.PhotoPreviewViewModel
import unnamed.RequestPhotoDetailsListener
import unnamed.RetryClickListener
import unnamed.TimeLineCollector
import unnamed.PhotoPageViewUtils
import unnamed.flowLaunch

class SelectPhotoFromGalleryActivity : BaseTitleVmActivity<ActivitySelectPhotoFrompicBinding, PhotoPreviewViewModel>() {

    /**
     * Created in initView; the ?. calls make any use before that a no-op.
     */
    private var galleryLayout: GalleryLayout? = null
    private var photoGalleryAdapter: PhotoGalleryAdapter? = null
    private var noStorageView: View? = null
    /**
     * Rebuilt on every selection change as a comma-joined list of the checked photos' detail ids,
     * for example "5,9"; it is empty when nothing is checked.
     */
    var selectedIds = ""

    /**
     * These caches are refilled on each loading emission and are the data that switchGroupMode
     * hands to the gallery.
     */
    private val monthItems = arrayListOf<PhotoItem>()
    private val dayItems = arrayListOf<PhotoItem>()
    /**
     * A linked map keeps the day keys in the order they were received.
     */
    private val dayPicturesMap = linkedMapOf<String, List<PhotoItem>>()

    /**
     * Starts as Day to match the mode passed to bindAdapter; onScaleChanged reads it to decide
     * which way to switch.
     */
    private var groupMode: PhotoGroupMode = PhotoGroupMode.Day

    override fun getTitleBar(): TitleBar = binding.titleBar

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel.defData.loadingFlow
                .flowWithLifecycle(lifecycle)
                .collect {
                    // All three of years, months and days must be non-empty, or the empty state is
                    // shown. A null dayPictures leaves the previous map contents in place.
                    if (it != null && !it.years.isNullOrEmpty() && !it.months.isNullOrEmpty() && !it.days.isNullOrEmpty()) {
                        Log.i("GalleryFragment", "photos collect")
                        it.months?.let { m ->
                            monthItems.clear()
                            monthItems.addAll(m)
                        }
                        it.days?.let { d ->
                            dayItems.clear()
                            dayItems.addAll(d)
                        }
                        it.dayPictures?.let { dp ->
                            dayPicturesMap.clear()
                            dayPicturesMap.putAll(dp)
                        }
                        Log.i("selectFromPic", "monthGroup:${monthItems.size}, dayGroup:${dayItems.size}")
                        if (monthItems.isNotEmpty() && dayItems.isNotEmpty()) {
                            showContent()
                            // Each successful load resets the view to Day grouping and select
                            // mode, even if the user was in Month.
                            switchGroupMode(PhotoGroupMode.Day)
                            photoGalleryAdapter?.enterSelectMode()
                            galleryLayout?.setSelectMode(true)
                        }
                    } else {
                        showEmpty()
                    }
                }
        }

        flowLaunch {
            viewModel.defData.notifyPhotosFlow
                .flowWithLifecycle(lifecycle)
                .collect {
                    // Each notification tells the gallery to run its pending tasks.
                    galleryLayout?.flushPendingTasks()
                }
        }

        flowLaunch {
            viewModel.defData.pageFlow
                .flowWithLifecycle(lifecycle)
                .collect {
                    // Each page emission reruns onNetwork, which shows the loader again and starts
                    // a fresh collection.
                    onNetwork()
                }
        }

        flowLaunch {
            viewModel.defData.refreshFlow
                .flowWithLifecycle(lifecycle)
                .collect {
                    // This runs only while no pictures are loaded. A true value shows the
                    // change-target button and the target-storage tip; a false value hides the
                    // button and shows the general storage tip.
                    if (dayPicturesMap.isEmpty()) {
                        noStorageView?.findViewById<PressedTextView>(R.id.changeBackupTarget)?.visibility =
                            if (it) View.VISIBLE else View.GONE
                        noStorageView?.findViewById<AppCompatTextView>(R.id.tvTips)?.text =
                            if (it) {
                                getString(R.string.no_target_storage_access)
                            } else {
                                getString(R.string.no_storage_access)
                            }
                        // -1 by -1 is MATCH_PARENT in both dimensions.
                        binding.multiplyView.showEmpty(noStorageView, ViewGroup.LayoutParams(-1, -1))
                    }
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        PhotoPageViewUtils.adaptTitleBar(binding.titleBar, this)
        bindMultipleStatusView(binding.multiplyView)
        binding.titleBar.setTitle(getString(R.string.select_pictures))
        // The title bar starts in select style with an empty selection.
        binding.titleBar.updateSelectInfo(SelectInfo(true, arrayListOf<PhotoItem>()))

        val adapter = PhotoGalleryAdapter(this)
        photoGalleryAdapter = adapter
        galleryLayout = GalleryLayout(this)
        galleryLayout?.bindAdapter(adapter, PhotoGroupMode.Day)

        galleryLayout?.setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {

            override fun onScrollFinished() {}

            override fun onLoadFinished() {}

            override fun onScaleChanged(scale: Float) {
                // Year is ignored. A scale above 1 in Month zooms in to Day, and a scale below 1
                // in Day zooms out to Month; exactly 1 causes no switch.
                when (groupMode) {
                    PhotoGroupMode.Year -> {}
                    PhotoGroupMode.Month -> if (scale > 1f) switchGroupMode(PhotoGroupMode.Day)
                    PhotoGroupMode.Day -> if (scale < 1f) switchGroupMode(PhotoGroupMode.Month)
                }
            }

            override fun onSelectModeChanged(selectMode: Boolean) {}

            override fun onPhotoChecked(photoItem: PhotoItem?) {}

            override fun onSelectionChanged(items: ArrayList<PhotoItem>) {
                if (items.isNotEmpty()) {
                    binding.tvConfirm.visibility = View.VISIBLE
                    // Items without a detail or without an id are dropped, so the string can list
                    // fewer ids than there are checked items.
                    selectedIds = items.filter { it.photoDetail != null && it.photoDetail?.id != null }
                        .map { it.photoDetail?.id }
                        .joinToString(",")
                } else {
                    binding.tvConfirm.visibility = View.GONE
                    selectedIds = ""
                }
                // The title bar always receives the full item list, including an empty one.
                binding.titleBar.updateSelectInfo(SelectInfo(true, items))
            }
        })
        galleryLayout?.requestPhotoDetailsInterface = RequestPhotoDetailsListener((this))
        binding.tvConfirm.setOnClickListener(ConfirmClickListener(this, 0))
        binding.multiplyView.setOnRetryClickListener(RetryClickListener(this, 0))
        // Inflated once with no parent and reused by the refreshFlow collector.
        noStorageView = View.inflate(this, R.layout.layout_no_storage_access, null)
        noStorageView?.findViewById<PressedTextView>(R.id.changeBackupTarget)?.setOnClickListener(ActivityActionClickListener(this, 1))
    }

    private fun switchGroupMode(mode: PhotoGroupMode) {
        // The gallery's root view is added only while the container is empty, so later mode
        // switches reuse the same view.
        if (binding.flContainer.childCount == 0) {
            binding.flContainer.addView(galleryLayout?.rootView)
        }
        groupMode = mode
        // The column count follows the mode's spanCount.
        galleryLayout?.layoutManager?.setSpanCount(groupMode.spanCount)
        when (groupMode) {
            PhotoGroupMode.Year -> {}
            // Both modes pass the adapter's current selection, so checks survive a switch between
            // Day and Month.
            PhotoGroupMode.Month -> markSelectionAndLoad(monthItems, photoGalleryAdapter?.getSelectedPhotos())
            PhotoGroupMode.Day -> markSelectionAndLoad(dayItems, photoGalleryAdapter?.getSelectedPhotos())
        }
    }

    // An item counts as selected when the adapter holds one with the same date, day index and day.
    private fun markSelectionAndLoad(src: ArrayList<PhotoItem>, selected: List<PhotoItem>?) {
        for (d in src) {
            val remain = selected?.firstOrNull {
                d.date == it.date && d.dayIndex == it.dayIndex && d.day == it.day
            }
            // Every item is reset, so an item with no match is unchecked; a null selection
            // unchecks all of them.
            d.isSelected = remain != null
        }

        // The same day map is passed in both modes, along with the list for the current mode.
        galleryLayout?.loadData(groupMode, src, dayPicturesMap)
    }

    override fun onNetwork() {
        super.onNetwork()
        // The loader is shown before the collection starts, and the loading flow replaces it with
        // content or the empty state.
        showLoading(getString(R.string.photo_loading))
        val model = viewModel
        // The picker lists the whole library (-1: no album); the extra album_id is the album that
        // the confirm adds the checked photos to.
        // The load runs on the IO dispatcher in viewModelScope, so it is tied to the ViewModel
        // rather than this activity instance.
        model.viewModelScope.launch(Dispatchers.IO) { TimeLineCollector(-1L, model).collect() }
    }

    override fun showEmpty() {
        // Whatever empty view the status view currently holds is detached and cleared before the
        // base showEmpty runs.
        binding.multiplyView.mEmptyView?.let {
            binding.multiplyView.removeView(binding.multiplyView.mEmptyView)
            binding.multiplyView.mEmptyView = null
        }
        super.showEmpty()
    }
}
