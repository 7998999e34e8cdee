/*
 * A slideshow page that shows one photo item in a zoomable image view, picks between the item's
 * origin and thumbnail URL, and reports load success or failure to the owning SlideDialog.
 * showMotionPhoto drives a page: it stores the item, may check origin availability in the
 * background, builds a DraggableZoomCore sized to the container, and then loads the chosen URL.
 * The Glide listener and onPageShown share the imageLoaded, imageLoadFailed and visible flags, so
 * the dialog hears about a load result whether it finishes before or after the page becomes
 * visible. Touch events pass through the drag controller, which decides whether this view
 * intercepts them.
 */
package com.welririx.trimphotolib.module.slide.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutPreviewPhotoBinding
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import com.welririx.trimphotolib.views.BaseFvmLifeCycleFrameLayout
import com.welririx.trimzoomimage.view.GlideZoomImageView
import com.lorviro.player.widget.view.TrimVideo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AlbumPrefs
import unnamed.AppInitializer
import unnamed.MotionPhotoPlaybackControl
import unnamed.NetworkStateMonitor
import unnamed.PlaybackAction
import unnamed.PlayerControl
import unnamed.ScreenUtils
import unnamed.SlideDialog
import unnamed.SlidePageView
import unnamed.StringResources
import unnamed.ThumbnailRefreshState
import unnamed.UserSession
import unnamed.VideoQualityViewModel
import unnamed.loadKeepingPlaceholder
import unnamed.loadRotated
import unnamed.OriginUrlCoroutine

open class SlideImageView(context: Context, mSlideDialog: SlideDialog) :
    BaseFvmLifeCycleFrameLayout<VideoQualityViewModel>(context, null), SlidePageView,
    DraggableZoomCore.ZoomCallback {

    /**
     * The item on this page. previewUrl, isDisplayable and isThumbnailReady all read it, and while
     * it is null loadImage returns without loading anything.
     */
    var draggableImageInfo: PhotoItem? = null
    /**
     * Created in showMotionPhoto. Until then onInterceptTouchEvent returns true and release calls
     * the listener's onZoomReset directly.
     */
    private var dragController: DraggableZoomCore? = null
    /**
     * Set by the origin-availability callback. When true, previewUrl returns the origin for
     * non-video items, and loadImage may use the rotated loader.
     */
    private var originRequested: Boolean = false
    /**
     * Both load flags are cleared at the start of each loadImage and set by the request listener
     * or the invalid-URL path; onPageShown reads them to report a result that arrived while the
     * page was hidden.
     */
    protected var imageLoaded: Boolean = false
    private var imageLoadFailed: Boolean = false
    /**
     * True between onPageShown and onPageHidden; load results reach the dialog directly only while
     * this is set.
     */
    protected var visible: Boolean = false
    /**
     * Drawn size of the image in pixels, computed by getImageDisplaySize as intrinsic size times
     * matrix scale.
     */
    var mImageVisibleWidth: Int = 0
    var mImageVisibleHeight: Int = 0
    /**
     * Kept from the first showMotionPhoto call that finds it null; later callbacks do not replace
     * it.
     */
    var draggableZoomActionListener: DraggableZoomCore.ZoomCallback? = null
    var mSlideDialog: SlideDialog
    val mHandler: Handler
    /**
     * URL chosen by the last origin check. showMotionPhoto compares it with the thumbnail URL, and
     * loadImage compares it with originUrl.
     */
    private var loadedUrl: String? = ""
    /**
     * Holds [width, height]; refreshed in onConfigurationChanged.
     */
    private var screenSize: IntArray
    private val mBinding: LayoutPreviewPhotoBinding

    init {
        this.mSlideDialog = mSlideDialog
        mHandler = Handler(Looper.getMainLooper())
        screenSize = getScreenSize()
        //inflate layout
        mBinding = LayoutPreviewPhotoBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_preview_photo, this, true)
        )
    }

    /**
     * Both callbacks return false, so Glide still puts the resource or error drawable on the
     * target itself.
     */
    private val imageRequestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            imageLoaded = false
            imageLoadFailed = true
            // A hidden or non-displayable page does not notify the dialog here; onPageShown
            // reports the failure later from imageLoadFailed.
            if (visible && isDisplayable) {
                mSlideDialog.onImageFailed()
            }
            onImageLoadFailed()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            imageLoaded = true
            imageLoadFailed = false
            // Measured once the resource is ready so mImageVisibleWidth/Height reflect the new
            // drawable.
            getImageDisplaySize()
            if (visible && isDisplayable) {
                mSlideDialog.onImageShown()
            }
            onImageLoaded()
            return false
        }
    }

    /**
     * Example: on Wi-Fi with the preference on and a non-RAW photo, the origin URL is returned
     * even without originRequested. A video item always falls through to the thumbnail, which is
     * returned only when isThumbnailReady; otherwise the result is null, which loadImage treats as
     * a failure.
     */
    private val previewUrl: String?
        get() {
            // RAW items never load the origin automatically. Otherwise it loads automatically only
            // when the network is Wi-Fi and the preference is set.
            val autoLoadOrigin = NetworkStateMonitor.isWifi(context) &&
                AlbumPrefs.instance().getBoolean(UserSession.prefKey("load_origin_img_on_wifi"), false) &&
                draggableImageInfo?.isRaw() != true
            val canUseOrigin = originRequested || autoLoadOrigin
            if (canUseOrigin) {
                val item = draggableImageInfo
                if (item != null && !item.isVideo()) {
                    return draggableImageInfo?.originUrl
                }
            }

            val thumbnailUrl = draggableImageInfo?.getmThumbnailUrl()
            return if (isThumbnailReady) thumbnailUrl else null
        }

    /**
     * Width comes from index 0 of ScreenUtils' size and height from StringResources, so the two
     * values come from different sources.
     */
    fun getScreenSize(): IntArray {
        return intArrayOf(getScreenWidth(), getScreenHeight())
    }

    private fun getScreenHeight(): Int {
        return StringResources.screenHeight()
    }

    private fun getScreenWidth(): Int {
        return ScreenUtils.getScreenSize(AppInitializer.getApp())
            .get(0)
    }

    /**
     * Subclass hooks, called after the dialog has been notified.
     */
    open fun onImageLoaded() {
    }

    open fun onImageLoadFailed() {}
    override fun onScrollProgress(scrollProgress: Float) {}
    override val zoomView: GlideZoomImageView
        get() = mBinding.zoomImageView
    override val videoPlaybackView: PlayerControl?
        get() = null
    override val motionPhotoPlaybackView: MotionPhotoPlaybackControl?
        get() = null
    override val videoView: TrimVideo?
        get() = null
    override val root: PreviewDragImageLayout?
        get() = null

    final override fun onDismissDrag() {}
    final override fun onZoomReset() {
        draggableZoomActionListener?.onZoomReset()
    }

    final override fun showPhoto(
        paramsInfo: PhotoItem,
        zoomCallback: DraggableZoomCore.ZoomCallback?,
        showOrigin: Boolean
    ) {
    }

    override fun clear() {
    }

    final override fun showMotionPhoto(
        paramsInfo: PhotoItem,
        callback: DraggableZoomCore.ZoomCallback?,
        loadOrigin: Boolean
    ) {
        // With an empty origin URL the callback runs at once with false, so loadedUrl is set
        // before loadImage below. Otherwise it runs later from the IO coroutine, and the loadImage
        // below uses previewUrl before originRequested changes.
        draggableImageInfo = paramsInfo
        // Example: loadedUrl " t.jpg " and thumbnail "t.jpg" normalize to the same value, so when
        // the thumbnail is not ready the origin is checked again.
        val normalizedLoadedUrl = normalizeUrl(loadedUrl)
        // Check whether the origin can be shown when nothing was loaded yet,
        // or the thumbnail was loaded but isn't ready
        val shouldCheckOrigin = normalizedLoadedUrl == null ||
            (normalizedLoadedUrl == normalizeUrl(draggableImageInfo?.getmThumbnailUrl()) && !isThumbnailReady)
        if (shouldCheckOrigin) {
            val originImgUrl = draggableImageInfo?.originUrl
            val handleCallback: (Boolean) -> Unit = { available ->
                originRequested = available
                loadedUrl = previewUrl
            }
            if (originImgUrl.isNullOrEmpty()) {
                handleCallback(false)
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    OriginUrlCoroutine(context, originImgUrl, handleCallback).run()
                }
            }
        }
        // Defaults to 1.0 when there is no photo detail. For example, 4000x3000 gives 1.333. A
        // zero height gives Infinity, or NaN when both are zero.
        var scaleViewWhRadio = 1.0f
        val photoDetail = draggableImageInfo?.photoDetail
        photoDetail?.apply {
            val width = photoDetail.width
            val height = photoDetail.height
            scaleViewWhRadio = (width.toFloat() / height.toFloat())
        }
        draggableImageInfo?.draggableParams?.scaledViewWhRadio = scaleViewWhRadio
        val draggableParams = paramsInfo.draggableParams
        val zoomImageView = mBinding.zoomImageView
        val core = DraggableZoomCore(
            draggableParams,
            zoomImageView,
            this@SlideImageView,
            // container size
            StringResources.containerWidth(),
            StringResources.containerHeight(),
            this@SlideImageView,
            0
        )
        dragController = core
        // Initial layout is applied first. The values below then override it so the image fills
        // the container with no offset.
        core.applyInitialLayout()
        // The controller is reset to fill the container, fully opaque (255) and at offset 0,0
        // before applyLayoutParams applies it.
        dragController?.let { controller ->
            controller.alpha = 255
            controller.viewWidth = controller.containerWidth
            controller.viewHeight = controller.containerHeight
            controller.translationX = 0.0f
            controller.translationY = 0.0f
            controller.centerOffsetY = 0.0f
            controller.applyLayoutParams()
        }

        // 加载图片
        loadImage(previewUrl)
        if (draggableZoomActionListener == null) {
            draggableZoomActionListener = callback
        }
    }

    final override fun onDismissEnd() {
    }

    /**
     * Hides the dialog's progress layout and sets CONTINUE before reporting the result, so a load
     * that finished while the page was hidden is reported now.
     */
    override fun onPageShown() {
        visible = true
        mSlideDialog.binding
            .mBinding.layoutProgress.visibility = View.GONE
        // A shown image lets the slideshow go on.
        mSlideDialog.setPlaybackAction(PlaybackAction.CONTINUE)
        if (isDisplayable && imageLoaded) {
            mSlideDialog.onImageShown()
        } else if (isDisplayable && imageLoadFailed) {
            mSlideDialog.onImageFailed()
        }
    }

    override fun onPageHidden() {
        visible = false
    }

    override fun onLayoutPrepared() {
    }

    /**
     * The flag is ignored. Each call reloads the current previewUrl, which picks up an origin made
     * available since the last load.
     */
    final override fun setVideoPlaying(flag: Boolean) {
        loadImage(previewUrl)
    }

    final override fun setLoading(flag: Boolean) {
    }

    override fun setControlsVisible(flag: Boolean, flag1: Boolean) {
    }

    override fun setThumbnailRefreshAcceptedListener(listener: (() -> Unit)?) {
    }

    override fun onAlphaChanged(value: Int) {
        draggableZoomActionListener?.onAlphaChanged(value)
    }

    final override fun onZoomStart() {
    }

    final override fun onScrollStateChanged(flag: Boolean) {
    }

    /**
     * A null status or 1 counts as ready. Any other status makes previewUrl withhold the thumbnail
     * and stops showMotionPhoto from accepting it as already loaded.
     */
    val isThumbnailReady: Boolean
        get() {
            val photoDetail = draggableImageInfo?.photoDetail
            val status = ThumbnailRefreshState.getStatusOrDefault(
                photoDetail
                    ?.id,
                draggableImageInfo?.photoDetail
                    ?.thumbnailStatus
            )
            return status == null || status == 1
        }

    /**
     * Example: an intrinsic size of 2000x1500 under a matrix scale of 0.5 gives 1000x750. Any
     * throwable is printed and the previous values are kept.
     */
    fun getImageDisplaySize() {
        if (null == mBinding.zoomImageView.drawable) return
        try {
            //图片的显示尺寸
            val values = FloatArray(9)
            mBinding.zoomImageView.imageMatrix.apply {
                getValues(values)
            }

            val imgScaleX = values[Matrix.MSCALE_X]
            val imgScaleY = values[Matrix.MSCALE_Y]
            //获取原始图片
            val drawable = mBinding.zoomImageView.drawable
            if (null == drawable) return
            val imgWidth = drawable.intrinsicWidth
            val imgHeight = drawable.intrinsicHeight
            mImageVisibleWidth = (imgWidth * imgScaleX).toInt()
            mImageVisibleHeight = (imgHeight * imgScaleY).toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the content container at index 0 at the new screen width and height and clears its
     * vertical translation, so drag offsets from before the change do not persist.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        getImageDisplaySize()
        screenSize = getScreenSize()
        var contentWrap = mBinding.root
        (contentWrap as ViewGroup).removeView(mBinding.mContentContainer)
        contentWrap
            .addView(mBinding.mContentContainer, 0, FrameLayout.LayoutParams(screenSize[0], getScreenHeight()))
        mBinding.mContentContainer.translationY = 0f
    }

    /**
     * 是否能左右滑动的逻辑
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        Log.d("preview", "onInterceptTouchEvent: ")
        val interceptTouchEvent = super.onInterceptTouchEvent(ev)
       // Before showMotionPhoto creates the controller this returns true, so every gesture is
       // intercepted by this page.
       return dragController
            ?.shouldIntercept(ev, interceptTouchEvent)
            ?: true
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // The controller sees every event before the superclass handles it; the controller's
        // return value is ignored.
        dragController
            ?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    /**
     * Only-video and live items are not displayable. A null item is displayable, because both `!=
     * true` checks pass.
     */
    val isDisplayable: Boolean
        get() {
            val photoItem = draggableImageInfo
            return photoItem?.isOnlyVideo() != true && photoItem?.isLive() != true
        }

    final override fun bindFragmentViewModel(vm: VideoQualityViewModel) {
        super.bindFragmentViewModel(vm)
    }

    /**
     * Without a controller there is no animation, so the listener is told about the reset
     * directly.
     */
    final override fun release() {
        dragController?.applyInitialLayout()
        dragController?.animateZoomReset()
        if (dragController == null) {
            draggableZoomActionListener?.onZoomReset()
        }
    }

    fun loadImage(previewUrl: String?) {
        // Clearing the flags first keeps onPageShown from reporting the previous image's result
        // for this load.
        imageLoaded = false
        imageLoadFailed = false
        val photoItem = draggableImageInfo ?: return
        if (!photoItem.isCanPreView()) {
            return
        }
        val displayUrl = previewUrl
        // Blank URLs and the literal "null" or "/null" in any case skip Glide. They show the
        // container background color and follow the same failure path as onLoadFailed, but
        // synchronously.
        if (displayUrl.isNullOrBlank() || displayUrl.equals("null", true) || displayUrl.equals("/null", true)) {
            imageLoadFailed = true
            mBinding.zoomImageView.setImageResource(color.fn_bg_container)
            if (visible && isDisplayable) {
                mSlideDialog.onImageFailed()
            }
            onImageLoadFailed()
            return
        }
        // Case-sensitive comparison: the origin counts as loading only when the last origin check
        // produced exactly originUrl.
        val isLoadingOrigin = originRequested && loadedUrl.equals(draggableImageInfo?.originUrl, false)
        val rotation = draggableImageInfo?.rotation ?: 0
        draggableImageInfo?.getsThumbnailUrl()
        isThumbnailReady
        // Rotation is applied only to origin loads. For example, rotation 90 on the origin uses
        // loadRotated, while the thumbnail at any rotation uses loadKeepingPlaceholder.
        val shouldUseRotation = rotation > 0 && isLoadingOrigin
        if (shouldUseRotation) {
            mBinding.zoomImageView.loadRotated(
                displayUrl,
                rotation,
                imageRequestListener
            )
        } else {
            mBinding.zoomImageView.loadKeepingPlaceholder(
                displayUrl,
                imageRequestListener
            )
        }
    }

    companion object {
        /**
         * Trims the url and returns null for empty or "null" values.
         */
        @JvmStatic
        fun normalizeUrl(url: String?): String? {
            // Example: " a.jpg " becomes "a.jpg", while " NULL " and "/Null" become null.
            val trimmed = url?.trim()
            if (trimmed != null && trimmed.isNotEmpty() &&
                !trimmed.equals("null", true) && !trimmed.equals("/null", true)
            ) {
                return trimmed
            }
            return null
        }
    }
}
