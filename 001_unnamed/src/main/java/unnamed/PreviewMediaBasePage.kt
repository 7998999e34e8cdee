package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.FragmentPreviewLayoutBinding
import com.welririx.trimphotolib.views.BaseFvmLifeCycleFrameLayout
import kotlinx.coroutines.launch

abstract class PreviewMediaBasePage(
    photo: PhotoItem,
    position: Int,
    val previewDialog: PreviewConfig,
    val previewRootClickListener: PreviewListener,
    viewModel: PreViewContainerModel,
    val fromWhere: PreviewType,
) :
    AbstractPreviewFragment<FragmentPreviewLayoutBinding, PreviewPageViewModel>(
        photo,
        position,
        previewDialog,
        previewRootClickListener,
        viewModel
    ) {

    var previewView: PreviewPageView? = null

    private var originCallback: OriginImageCallback? = null

    /** Whether the page has the shown photo's detail ([loadedInfo]); the dialog clears both when the page gets another photo. */
    var infoLoaded = false
    var loadedInfo: PhotoDetail.PhotoInfo? = null

    /** The page has made its media view. */
    val isPageReady: Boolean get() = previewView != null

    /** Makes the page's media view, or shows the loading view until the photo's detail is there. */
    fun loadMedia(animate: Boolean) = refreshOnUiThread(animate)

    /** The page's zoom and drag gestures, which the dialog puts back at rest when the page is selected. */
    fun gestureHelper(): PageGestures = PageGestures(previewView)

    class PageGestures(private val view: PreviewPageView?) {
        /** Stops a running zoom or drag animation and shows the picture whole, unmoved. */
        fun reset() {
            val layout = view?.root ?: return
            layout.draggableZoomCore?.cancelAnimations()
            layout.afterShow()
        }
    }

    /** Animates the photo back to its cell in the opener's grid; the dialog closes when that ends. */
    fun startExitAnimation() {
        previewView?.release()
    }
    private var viewCreated = false
    val mainHandler = Handler(Looper.getMainLooper())
    final override fun onDismissDrag() {
        if (!ActivityTracker.instance.inForeground) {
            onVisibleChanged()
        }
    }

    final override fun onZoomStart() {
        super.onZoomStart()
        onPageReady()
    }

    abstract fun createPreviewView(): PreviewPageView

    open fun onVisibleChanged() {}

    open fun onInitViews() {}

    @SuppressLint("ClickableViewAccessibility")
    final override fun onImageReloaded() {
        onInitViews()
    }

    open fun onPageReady() {}

    open fun onPageShown() {}

    open fun onPageHidden() {}

    open fun onRelease() {}

    open fun releaseMedia() {
        val playLink = viewModel.currentPlayLink
        if (playLink.isNotEmpty()) {
            // Runs in the view model's scope, so the close still happens after this page's own
            // coroutines stop. Skipped when there is no play link.
            viewModel.backgroundScope.launch { viewModel.releasePlayLink(playLink) }
        }
        previewView?.pauseVideo()
        previewView?.clear()
        // release() is called immediately and its result goes to the scheduler; the field is only
        // nulled when the scheduler runs the lambda, so previewView stays set until then.
        ReleaseScheduler.schedule({ previewView = null }, previewView?.release())
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    final override fun onDestroyView() {
        // Cleared first so getMultipleStatusView returns null while the view is being torn down.
        viewCreated = false
        previewView?.clear()
        originCallback?.let { OriginImageCallbacks.callbacks.values.remove(it) }
        originCallback = null
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
        onPageHidden()
    }

    final override fun onResume() {
        super.onResume()
        onPageShown()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so anything super.onViewCreated triggers already gets the status view.
        viewCreated = true
        super.onViewCreated(view, savedInstanceState)
        binding.root.setOnClickListener {
            previewRootClickListener.onPageViewClicked(view, photoPosition)
        }
        // A touch beside the photo lands on the page itself: its drag still closes the viewer or opens the info panel.
        binding.root.setOnTouchListener { _, event -> previewView?.root?.onTouchEvent(event); false }
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // flowWithLifecycle collects only while the page is at least STARTED, forwarding ids
            // to the container model.
            viewModel.sharedEvents().removedIds
                .flowWithLifecycle(this@PreviewMediaBasePage.lifecycle)
                .collect { photoDetailId ->
                    containerModel.defData.removeIdsFlow.emit(photoDetailId)
                }
        }
    }

    final override fun onDataLoaded() {
        if (context == null) return
        // The detail is there (the refresh task's tick): the loading view that waited for it gives way to the photo.
        showContent()
        // The detail came again (the page's refresh task): the page keeps its one view, which shows the photo again.
        if (previewView != null) return PreviewPageHelper.reload(this)
        val zoomImageView = createPreviewView()
        zoomImageView.bindViewModel(viewModel)
        previewView = zoomImageView
        // A tap on the picture comes to the page (onViewTap), as on a slide page.
        zoomImageView.zoomView?.setOnViewTapListener(this)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Index 0 puts the preview beneath the status layout and other existing children.
        binding.root.addView(previewView as View, 0, params)
        previewView?.let { lifecycle.addObserver(it) }
        // The new view shows the page's photo, as a slide page's does, and the page binds its controls (a video's play button).
        PreviewPageHelper.reload(this)
        onInitViews()
    }

    override fun releaseResources() {
        // A null token removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
        previewView?.pauseVideo()
        super.releaseResources()
    }

    /** Shows the original as loading; the page then hears how its load goes. */
    fun showOriginLoading() = onDataRefresh()

    /** Loads the photo's original into the page's view (turned as the photo is); its load is heard as above. */
    fun onPayInfoLoaded() {
        val originUrl = photoItem.originUrl ?: return
        val zoomView = previewView?.zoomView ?: return
        val rotation = photoItem.rotation
        if (rotation > 0) {
            zoomView.loadRotated(originUrl, rotation, OriginImageCallbacks.listenerFor(originUrl))
        } else {
            zoomView.loadKeepingPlaceholder(originUrl, OriginImageCallbacks.listenerFor(originUrl))
        }
    }

    final override fun onDataRefresh() {
        val originUrl = photoItem.originUrl
        if (!originUrl.isNullOrEmpty()) {
            val callback = object : OriginImageCallback {
                override fun onLoading() {
                    // 只处理当前页
                    if (photoItem.photoDetail?.id != containerModel.photoItem?.photoDetail?.id) return
                    previewDialog.updateOriginState(true, false)
                }

                override fun onError(msg: String) {
                    OriginImageCallbacks.callbacks.values.remove(this)
                    if (photoItem.photoDetail?.id != containerModel.photoItem?.photoDetail?.id) return
                    this@PreviewMediaBasePage.launch {
                        // The dialog needs an activity; nothing is shown once detached.
                        val host = activity ?: return@launch
                        AlertDialog.Builder(host)
                            .setTitle(StringResources.getString(R.string.origin_tips))
                            .setNegativeButton(
                                StringResources.getString(R.string.universal_confirm_ok_cn)
                            ) { dialog, _ ->
                                dialog.dismiss()
                            }.create()
                            .show()
                    }
                }

                override fun onSuccess() {
                    if (photoItem.photoDetail?.id != containerModel.photoItem?.photoDetail?.id) return
                    previewDialog.updateOriginState(false, true)
                    if (!TextUtils.isEmpty(originUrl)) OriginImageCallbacks.callbacks.remove(originUrl)
                    ToastUtil.makeShortText(
                        this,
                        StringResources.getString(R.string.loaded_origin)
                    )
                }
            }
            if (!TextUtils.isEmpty(originUrl)) {
                // One callback per URL; a later page with the same originUrl replaces this one.
                // onSuccess, onError and the page's onDestroyView remove the entry.
                OriginImageCallbacks.callbacks[originUrl] = callback
                originCallback = callback
                callback.onLoading()
            }
        }
    }


    final override val multipleStatusView: MultipleStatusView?
        get() {
            // Binding is only read while a view exists; null before onViewCreated and after
            // onDestroyView.
            if (!viewCreated) return null
            return binding.layoutStatus
        }

    final override val zoomImageView: PreviewPageView? get() = previewView

}
