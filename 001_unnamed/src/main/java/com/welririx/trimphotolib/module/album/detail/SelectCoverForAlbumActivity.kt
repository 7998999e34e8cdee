/*
 * Shows an album's photos in a grid so the user can pick one as its cover, and returns the chosen
 * id to the caller. onNetwork resets paging and asks the view model for the first page. The
 * albumPhotosFlow collector appends each page to photoList and hands the whole list to the
 * adapter. The scroll listener asks for the next page once the user nears the end. The confirm
 * button finishes with selectedCoverId as the result.
 */
package com.welririx.trimphotolib.module.album.detail

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welririx.libstyle.R
import com.welririx.trimphotolib.R as TrimR
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.ActivitySelectCoverForAlbumBinding
import com.welririx.trimphotolib.views.TitleBar
import com.welririx.trimphotolib.views.WrapContentGridLayoutManager

import unnamed.AlbumPersonPage
import unnamed.DensityUtils
import unnamed.DisplayUtils
import unnamed.ItemType
import unnamed.NotifyType
import unnamed.PictureAdapter
import unnamed.SelectCoverHolder
import unnamed.SelectCoverRecyclerListener
import unnamed.SpaceItemDecoration
import unnamed.bindContentWithCorner
import unnamed.flowLaunch
import unnamed.loadImage

class SelectCoverForAlbumActivity : BaseTitleVmActivity<ActivitySelectCoverForAlbumBinding, AlbumPersonPage>() {
    var coverAdapter: PictureAdapter? = null
    /**
     * Offset passed as the start of the next request. It is set to photoList.size, so it counts
     * items, not pages: after a first page of 100 it becomes 100.
     */
    private var pageIndex = 0
    /**
     * Written in onScrolled and read in onScrollStateChanged, which gets no position of its own.
     */
    private var lastVisiblePosition = 0
    private val pageSize = 100
    /**
     * Cleared when a page comes back shorter than pageSize. Only onNetwork sets it true again.
     */
    private var hasMore = true

    private val photoList = mutableListOf<PhotoItem>()
    private val sortField = "date_time"
    private val sortOrder = "desc"

    /**
     * -1 means nothing is selected. Other objects can write it because it is public. Confirming
     * with no selection returns -1.
     */
    var selectedCoverId: Long = -1

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // Each emission is one page. A null or empty page only leaves the loading state, and
            // photoList and hasMore stay unchanged.
            viewModel.albumDetailData.albumPhotosFlow.flowWithLifecycle(lifecycle).collect {
                showContent()
                if (it != null && it.list.isNotEmpty()) {
                    if (binding.rvAlbum.visibility != View.VISIBLE) {
                        binding.rvAlbum.visibility = View.VISIBLE
                    }
                    // For example, a page of 37 items (fewer than 100) marks the end, so no
                    // further page is requested.
                    if (it.list.size < pageSize) {
                        hasMore = false
                    }
                    val items = mutableListOf<PhotoItem?>()
                    // The index is the item's position within its own page, so items on the second
                    // page start again at 0.
                    photoList.addAll(it.list.mapIndexed { index, photoInfo ->
                        photoInfo.grantPermission = viewModel.album?.grantPermission
                        PhotoItem(
                            itemType = ItemType.Nomal,
                            index = index,
                            photoDetail = photoInfo,
                            date = "",
                            dateGroup = "",
                            dateGroupByDay = "",
                            dateGroupByMonth = "",
                            dateGroupByYear = "",
                            albumOwnerId = "${viewModel.album?.ownerId}"
                        )
                    }.requireNoNulls())
                    // The whole accumulated list is sent each time, not just the new page, so the
                    // adapter gets the full content.
                    items.addAll(photoList)
                    coverAdapter?.setList(items)
                }
            }
        }
        flowLaunch {
            viewModel.refreshEvent().flow.flowWithLifecycle(lifecycle).collect {
                onNetwork()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.titleBar.bindContentWithCorner(this)
        bindMultipleStatusView(binding.multiplyView)
        binding.titleBar.setLeftButton(getString(R.string.icon_close))
        binding.titleBar.setTitle(getString(TrimR.string.modify_cover))
        coverAdapter = PictureAdapter()
        coverAdapter?.listener = SelectCoverHolder(this)
        coverAdapter?.setOnItemClickListener(SelectCoverRecyclerListener(this))
        val metrics = DisplayMetrics()
        // Screens wider than 600dp get six columns
        val spanCount = if (DisplayUtils.getScreenWidth(getSystemService("window") as WindowManager, metrics) > 600 * metrics.density) {
            6
        } else {
            3
        }
        val rvAlbum = binding.rvAlbum
        rvAlbum.overScrollMode = View.OVER_SCROLL_NEVER
        rvAlbum.setHasFixedSize(true)
        rvAlbum.setItemViewCacheSize(300)
        rvAlbum.layoutManager = WrapContentGridLayoutManager(rvAlbum.context, spanCount)
        rvAlbum.adapter = coverAdapter
        val space = DensityUtils.dp2px(this@SelectCoverForAlbumActivity, 4F)
        val space2 = DensityUtils.dp2px(this@SelectCoverForAlbumActivity, 4F)
        binding.rvAlbum.addItemDecoration(SpaceItemDecoration(space, space2))
        binding.rvAlbum.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // This local shadows the outer spanCount and holds the number of items up to the
                // last visible one. With 100 loaded the trigger is 80, so it fires once position
                // 79 is visible.
                val spanCount: Int = lastVisiblePosition + 1
                // The pageIndex check stops a second request for the same offset while a page is
                // still loading.
                if (spanCount >= (0.8 * photoList.size).toInt() && hasMore && pageIndex != photoList.size) {
                    pageIndex = photoList.size
                    viewModel.getAlbumPictures(
                        AlbumPicturesRequest(
                            sortField,
                            sortOrder,
                            intent.getLongExtra("album_id", -1L),
                            pageIndex,
                            pageSize
                        )
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisiblePosition: Int =
                    (recyclerView.getLayoutManager() as GridLayoutManager).findLastVisibleItemPosition()
                this@SelectCoverForAlbumActivity.lastVisiblePosition = lastVisiblePosition
            }
        })
        // Start the adapter in selection mode with nothing selected
        coverAdapter?.let { adapter ->
            adapter.selectMode = true
            adapter.selectedPosition = -1
            adapter.notifyItemRangeChanged(0, adapter.data.size, NotifyType.Notify_IS_SelectMode)
        }
        binding.multiplyView.setOnRetryClickListener {
            onNetwork()
        }
        binding.tvConfirm.setOnClickListener {
            onButtonGroupClick(this.binding.tvConfirm)
        }
        // A cover_url from the caller is shown as the current preview. Without it, the preview is
        // left empty.
        val url = intent.getStringExtra("cover_url")
        if (url != null) {
            binding.ivSelectPic.loadImage(url)
        }
    }

    /**
     * 群组点击
     * @param v View
     */
    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        if (v.id == TrimR.id.tvConfirm) {
            // The caller reads the choice from the "cover_id" extra.
            setResult(
                RESULT_OK, Intent().apply {
                    putExtra("cover_id", selectedCoverId)
                }
            )
            finish()
        }
    }

    /**
     * Runs on refresh events and on retry. It clears the list and restarts at offset 0, so the
     * next emission replaces the data instead of adding to it.
     */
    override fun onNetwork() {
        super.onNetwork()
        showLoading(getString(TrimR.string.photo_loading))
        photoList.clear()
        pageIndex = defaultPage
        hasMore = true
        viewModel.getAlbumPictures(
            AlbumPicturesRequest(
                sortField,
                sortOrder,
                intent.getLongExtra("album_id", -1L),
                pageIndex,
                pageSize
            )
        )
    }

    /**
     * Any empty view already attached is removed from the container, and its reference is cleared,
     * before the base class handles the empty state.
     */
    override fun showEmpty() {
        if (binding.multiplyView.getMEmptyView() != null) {
            binding.multiplyView.removeView(binding.multiplyView.getMEmptyView())
            binding.multiplyView.setMEmptyView(null)
        }
        super.showEmpty()
    }


    companion object {
        /**
         * Starting offset of the first request.
         */
        private const val defaultPage = 0
    }
}
