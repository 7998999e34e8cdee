package unnamed

import android.view.View
import android.view.ViewGroup
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentPreviewLayoutBinding
import com.welririx.trimphotolib.module.slide.widget.SlideImageView

/**
 * Base fragment for a slide page that hosts a preview view created by subclasses.
 */
abstract class SlideMediaPage(
    photo: PhotoItem,
    index: Int,
    val slideDialog: SlidePreviewFragment
) : BaseSlideFragment<FragmentPreviewLayoutBinding, PhotoDetailFetcher>(
    photo,
    index,
    slideDialog
) {
    /**
     * Set by bindPhoto. Once true, showContent binds again even when this page is not the current
     * ViewPager item.
     */
    var hasLoaded = false

    final override fun showContent() {
        // The old page view is detached first, so repeated calls don't leave a stale view in its
        // parent.
        val temp = pageView
        if (temp is ViewGroup) {
            temp.parent?.let { parent ->
                (parent as ViewGroup).removeView(temp)
            }
        }
        prepareView()
        // pageView is assigned here because the tap listener and gesture setup below read it.
        val previewView = createSlideView().also { newPageView ->
            (newPageView as SlideImageView).bindViewModel(viewModel)
            pageView = newPageView
            newPageView.showMotionPhoto(photo, this, false)
        }
        this.pageView?.zoomView?.setOnViewTapListener(this)
        // emit suspends, so it runs in a coroutine.
        launch {
            pageView?.zoomView?.zoomable?.disabledGestureTypesState?.emit(10)
        }
        binding.root.addView(previewView as View)
        // Bind only the current page, or a page that has been bound before
        if (!hasLoaded && slideDialog.pager().currentItem != position) {
            return
        }
        bindPhoto(photo)
    }

    abstract fun createSlideView(): SlidePageView

    /**
     * Hook called before the page view is created.
     */
    open fun prepareView() = Unit

    open fun onShowPage() = Unit

    open fun onHidePage() = Unit

    open fun onResumePage() = Unit

    /**
     * Stores the photo details in the view model, notifies the page view and marks the page as loaded.
     *
     * @param photo Photo whose details are bound.
     */
    open fun bindPhoto(photo: PhotoItem) {
        viewModel.photoInfo = photo.photoDetail
        pageView?.onPageShown()
        hasLoaded = true
    }

    /** The video player of a video slide. */
    val player: PlayerControl? get() = pageView?.videoPlaybackView

    /** The slide's playback runs; cleared when the slideshow moves away from it. */
    var playing = false

    fun showItem(item: PhotoItem) = bindPhoto(item)

    fun onPagePause() = onHidePage()

    fun onPageResume() = onResumePage()

    fun onExitAnimationStart() = onHidePage()

    /** The slideshow's controls were shown or hidden; the slide's own controls follow them. */
    open fun onControlVisibilityChanged(isShow: Boolean) {
        pageView?.setControlsVisible(isShow, isShow)
    }

    open fun refreshPage() {
        slideDialog.resume()
    }

    /**
     * Detaching and clearing pageView lets the next showContent start with a fresh view.
     */
    final override fun onDetach() {
        super.onDetach()
        (pageView as View?)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        pageView = null
    }

    final override val statusView: MultipleStatusView get() {
        return binding.layoutStatus
    }

    open fun onPageReady() {
    }
}
