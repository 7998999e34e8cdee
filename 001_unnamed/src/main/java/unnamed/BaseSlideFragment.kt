/*
 * Drives one page of a sliding photo preview: it picks a detail source, loads the photo's details
 * while its status says loading, and shows content once loaded. initView chooses contentAdapter,
 * seeds the view model ids, then calls refreshState. initObserve collects the view model's result
 * flow while the lifecycle is active, and every emission calls refreshState again through
 * PhotoUpdateCollector. Zoom, drag and tap callbacks are forwarded to the owning SlideDialog,
 * which holds the shared alpha, paging and playback state.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.viewbinding.ViewBinding
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore
import com.welririx.trimzoomimage.view.view.zoom.OnViewTapListener

abstract class BaseSlideFragment<T : ViewBinding, VM : PhotoDetailFetcher>(
    var photo: PhotoItem,
    val position: Int,
    val mSlideDialog: SlideDialog,
) : BaseVMFragment<T, PhotoDetailFetcher>(), DraggableZoomCore.ZoomCallback, OnViewTapListener {
    lateinit var contentAdapter: PhotoDetailSource

    var pageView: SlidePageView? = null

    /**
     * Resolved once at construction, so the first refreshState has a previous status to compare
     * against; every refreshState call overwrites it.
     */
    var loadStatus: LoadStatus = PhotoTypeResolver.resolveType(photo)

    abstract val statusView: MultipleStatusView?

    override fun onLayoutPrepared() = Unit

    override fun onZoomStart() = Unit

    final override fun onZoomReset() {
        mSlideDialog.resetZoom()
    }

    final override fun onAlphaChanged(alpha: Int) {
        mSlideDialog.setAlpha(alpha)
        // Any alpha below fully opaque (255) counts as a drag in progress. At 200, paging is
        // locked and the dialog is paused; only a return to 255 unlocks paging and resumes it.
        val inputDisabled = alpha < 255
        mSlideDialog.pager().isUserInputEnabled = !inputDisabled
        if (inputDisabled) {
            mSlideDialog.pause()
        } else {
            mSlideDialog.resume()
        }
    }

    override fun onDismissDrag() = Unit

    final override fun onDismissEnd() = Unit

    final override fun initView(savedInstanceState: Bundle?) {
        // Without a given source, one is picked by the preview type
        contentAdapter = mSlideDialog.getPreviewDepend().listener
            ?: when (mSlideDialog.getPreviewDepend().mediaType) {
                PreviewType.PIC -> PhotoDetailLoader2()
                PreviewType.AI_SEARCH -> AiSearchDetailSource()
                PreviewType.SEARCH -> SearchDetailSource()
                PreviewType.PERSON -> PersonDetailSource()
                PreviewType.DATE_ALBUM -> DateAlbumDetailSource()
                PreviewType.BABY_ALBUM -> BabyAlbumDetailSource()
                PreviewType.RECENTADD -> PhotoDetailLoader()
                else -> PhotoDetailLoader2()
            }
        // A missing or non-numeric id becomes -1. The holder carries them as its hint and description.
        viewModel.lastId = runCatching { mSlideDialog.getPreviewDepend().hint!!.toLong() }.getOrDefault(-1L)
        viewModel.photoId = runCatching { mSlideDialog.getPreviewDepend().description!!.toLong() }.getOrDefault(-1L)
        refreshState()
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel.resultFlow.flowWithLifecycle(lifecycle).collect(PhotoUpdateCollector(this@BaseSlideFragment))
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The status view is bound before super.onViewCreated runs the base view setup; a subclass
        // returning null skips binding.
        statusView?.let { bindMultipleStatusView(it) }
        super.onViewCreated(view, savedInstanceState)
    }

    final override fun onScrollStateChanged(scrolling: Boolean) = Unit

    final override fun onScrollProgress(progress: Float) {
        mSlideDialog.updateScrollProgress(progress)
    }

    final override fun onViewTap(view: View, position: Long) {
        mSlideDialog.handleTap(view)
    }

    abstract override fun showContent()

    /**
     * Hook for subclasses: returning true after a load finishes replaces the default showContent
     * call.
     */
    open fun onPhotoUpdated(updatedItem: PhotoItem): Boolean = false

    fun refreshState() {
        val previousStatus = loadStatus
        // The status is re-derived from photo on each call, so each call made while it still
        // resolves to LOADING starts another fetch.
        loadStatus = PhotoTypeResolver.resolveType(photo)
        if (loadStatus == LoadStatus.LOADING) {
            showLoading(getString(R.string.photo_loading))
            launch {
                // Details are fetched before the people lookup, which reads photo.photoDetail
                // after fetchDetail returns; a null detail passes a null id.
                contentAdapter.fetchDetail(viewModel, photo)
                viewModel.fetchPersonInPhoto(photo.photoDetail?.id)
            }
            return
        }
        dismissLoading()
        // Only a change from LOADING to another status offers the subclass the update hook; a page
        // that was not loading always goes straight to showContent.
        if (previousStatus == LoadStatus.LOADING && onPhotoUpdated(photo)) {
            return
        }
        requireActivity().runOnUiThread(::showContent)
    }
}
