/*
 * A base activity for picking one photo as an album cover: it shows a day-grouped gallery, follows
 * the chosen photo, previews its thumbnail and returns its id as "cover_id" when confirmed.
 * Subclasses supply the title and loadData, then pass results to bindPhotos, which refreshes the
 * month, day and day-picture caches and fills the gallery. selectDayCover updates the preview from
 * loaded items, then queues the shared ScrollIdleTask and posts the queue to the main handler when
 * no load-triggered scroll is active. onLoadFinished marks scrolling and discards queued and
 * posted work; onScrollFinished clears the flag.
 */
package com.welririx.trimphotolib.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.libstyle.R
import com.welririx.trimphotolib.R as PhotoR
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.databinding.ActivityBaseSelectCoverForTimelineBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import java.util.LinkedList
import unnamed.GalleryMode
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.ScrollIdleTask
import unnamed.SelectCoverQueryCallback
import unnamed.SelectMode
import unnamed.attach
import unnamed.loadWithError
import unnamed.toUrl

/**
 * 相册封面选择基类
 */
abstract class SelectCoverForAlbumBaseActivity<VB : ActivityBaseSelectCoverForTimelineBinding, VM : BaseViewModel> :
    BaseTitleVmActivity<VB, VM>() {

    /**
     * The current pick; selectDayCover matches loaded items against its year, month, day and
     * dayIndex.
     */
    private var selectedItem: PhotoItem? = null

    final override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    /**
     *  设置标题文本
     */
    abstract fun getTitleText(): String

    var galleryLayout: GalleryLayout? = null
    private lateinit var galleryAdapter: PhotoGalleryAdapter
    private var isScrolling = false

    private val monthItems = ArrayList<PhotoItem>()
    private val dayItems = ArrayList<PhotoItem>()
    private val dayPictureMap = LinkedHashMap<String, List<PhotoItem>>()
    /**
     * -1 means nothing is picked; this value is returned as "cover_id" on confirm.
     */
    var selectedPhotoId = -1L
    /**
     * Runnables waiting to be posted; selectDayCover fills it and flushes it, and onLoadFinished
     * empties it.
     */
    private val pendingTasks = LinkedList<Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())


    final override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.titleBar.attach(this)
        bindMultipleStatusView(binding.multiplyView)
        binding.titleBar.setLeftButton(getString(R.string.icon_close))
        binding.titleBar.setTitle(getTitleText())

        galleryAdapter = PhotoGalleryAdapter(
            context = this@SelectCoverForAlbumBaseActivity,
            galleryMode = getGalleryMode(),
            selectModeType = SelectMode.SINGLE,
        )
        galleryLayout = GalleryLayout(this@SelectCoverForAlbumBaseActivity).apply {
            bindAdapter(this@SelectCoverForAlbumBaseActivity.galleryAdapter, PhotoGroupMode.Day)
        }.apply {
            setOnGalleryEventListener(object : GalleryLayout.OnGalleryEventListener {
                override fun onPhotoChecked(item: PhotoItem?) {
                    selectedItem = item
                    selectedPhotoId = item?.photoDetail?.id ?: -1L
                    // For example, a null item gives id -1, so confirm is disabled and the third
                    // text color is used; any real id enables it with white.
                    binding.tvConfirm.isEnabled = selectedPhotoId != -1L
                    if (selectedPhotoId != -1L) binding.tvConfirm.setPressedColor(R.color.fn_text_white) else binding.tvConfirm.setPressedColor(
                        R.color.fn_text_third
                    )
                    binding.ivSelectPic.loadWithError(
                        item?.photoDetail?.additional?.thumbnail?.sUrl?.toUrl()
                    )
                }

                override fun onItemsAdded(currentSize: Int, newData: ArrayList<PhotoItem>) {
                    super.onItemsAdded(currentSize, newData)
                }

                override fun onLoadFinished() {
                    // While this is true, selectDayCover only queues tasks;
                    // removeCallbacksAndMessages(null) also drops every runnable already posted on
                    // this handler but not yet run.
                    isScrolling = true
                    pendingTasks.clear()
                    mainHandler.removeCallbacksAndMessages(null)
                }

                override fun onScrollFinished() {
                    isScrolling = false
                }

                // A single-choice cover picker has no scaling, select mode or multi-selection to follow.
                override fun onScaleChanged(scale: Float) {}
                override fun onSelectModeChanged(selectMode: Boolean) {}
                override fun onSelectionChanged(selectItems: ArrayList<PhotoItem>) {}
            })
            requestPhotoDetailsInterface = SelectCoverQueryCallback(this@SelectCoverForAlbumBaseActivity)
        }

        binding.flContainer.addView(galleryLayout?.rootView)

        binding.multiplyView.setOnRetryClickListener {
            loadData()
        }

        // Returns the same result as the tvConfirm branch in onButtonGroupClick.
        binding.tvConfirm.setOnClickListener {
            setResult(
                RESULT_OK, Intent().apply {
                    putExtra("cover_id", selectedPhotoId)
                }
            )
            finish()
        }

        // Shows the caller's existing cover before anything is picked.
        val coverUrl = intent.getStringExtra("cover_url")
        if (coverUrl != null)
            binding.ivSelectPic.loadWithError(coverUrl)
    }

    /**
     * 设置 GalleryMode
     */
    open fun getGalleryMode(): GalleryMode {
        return GalleryMode.NORMAL
    }

    /**
     * 加载数据
     */
    abstract fun loadData()

    /**
     * 绑定照片数据
     */
    fun bindPhotos(allDataResponse: Photos) {
        // Each cache is replaced only when its field is non-null; a null field keeps the previous
        // contents.
        allDataResponse.months?.let {
            monthItems.clear()
            monthItems.addAll(it)
        }

        allDataResponse.days?.let {
            dayItems.clear()
            dayItems.addAll(it)
        }

        allDataResponse.dayPictures?.let {
            dayPictureMap.clear()
            dayPictureMap.putAll(it)
        }

        Log.i(
            "selectFromPic", "monthGroup:${monthItems.size}, dayGroup:${dayItems.size}"
        )
        // The gallery loads only when both lists have entries; for example, 3 months and 0 days
        // leave the view unchanged.
        if (monthItems.isNotEmpty() && dayItems.isNotEmpty()) {
            showContent()
            galleryLayout?.layoutManager?.spanCount = PhotoGroupMode.Day.spanCount
            galleryLayout?.loadData(PhotoGroupMode.Day, dayItems, dayPictureMap)
        }
    }

    /**
     * 根据已加载的照片刷新选中封面的预览
     */
    fun selectDayCover(items: List<PhotoItem>) {
        val selectPhoto = items.firstOrNull {
            it.year == selectedItem?.year
                    && it.month == selectedItem?.month
                    && it.day == selectedItem?.day
                    && it.dayIndex == selectedItem?.dayIndex
        }

        // The preview is reloaded only when the current pick has no photoDetail yet, taking the
        // thumbnail from the matching loaded item.
        if (selectPhoto != null && selectedItem != null && selectedItem?.photoDetail == null) {
            binding.ivSelectPic.loadWithError(
                selectPhoto.photoDetail?.additional?.thumbnail?.sUrl?.toUrl()
            )
        }

        // The same task instance is offered on every call, so the queue can hold it more than once
        // while scrolling.
        pendingTasks.offer(deferredTask)

        // isScrolling does not change inside the loop, so either the whole queue is posted or
        // nothing is, and queued tasks wait for a later call.
        while (!isScrolling) {
            val task = pendingTasks.poll() ?: break
            mainHandler.post(task)
        }
    }

    /**
     * One instance is shared by every selectDayCover call; it is created during construction,
     * before any call can reach it.
     */
    private val deferredTask = ScrollIdleTask(this@SelectCoverForAlbumBaseActivity, 1)

    abstract fun onCoverDetailsReady(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<PhotoItem>,
    )

    final override fun onNetwork() {
        super.onNetwork()
        // Reloads the data each time the network callback fires.
        loadData()
    }

    override fun onButtonGroupClick(view: View) {
        super.onButtonGroupClick(view)
        when (view.id) {
            PhotoR.id.tvConfirm -> {
                setResult(
                    RESULT_OK, Intent().apply {
                        putExtra("cover_id", selectedPhotoId)
                    }
                )
                finish()
            }
        }
    }

    final override fun showEmpty() {
        // Any current empty view is detached and cleared before the base class shows the empty
        // state.
        if (binding.multiplyView.getMEmptyView() != null) {
            binding.multiplyView.removeView(binding.multiplyView.getMEmptyView())
            binding.multiplyView.setMEmptyView(null)
        }
        super.showEmpty()
    }
}
