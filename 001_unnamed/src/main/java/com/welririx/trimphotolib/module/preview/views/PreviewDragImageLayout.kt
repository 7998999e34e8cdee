/*
 * Shows one photo page inside a draggable, zoomable preview, with an info panel that slides up
 * from below it. The constructor inflates the layout. bindFragmentViewModel links the page to its
 * own view model and to a PreviewViewModel that all pages share. showPhoto or showMotionPhoto then
 * stores the item, builds a DraggableZoomCore and calls loadAvailableImage, which animates or
 * snaps the image into place and then loads the preview through Glide. Every load first checks the
 * thumbnail state kept in ThumbnailRefreshState; when the thumbnail is not ready, a status overlay
 * is drawn instead of an image. Touches, scroll progress and info-panel actions pass through
 * DraggableZoomCore, PreviewMediaInfoView and the view-model flows, and they share
 * draggableImageInfo, preferOrigin and mPreViewUrl.
 */
package com.welririx.trimphotolib.module.preview.views

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welririx.libstyle.R as StyleR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.DescRequest
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest
import com.welririx.trimphotolib.databinding.LayoutPreviewPhotoBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.welririx.trimphotolib.module.panorama.PanoramaImageActivity
import com.welririx.trimphotolib.views.BaseFvmLifeCycleFrameLayout
import com.welririx.trimzoomimage.view.GlideZoomImageView
import com.lorviro.player.widget.view.TrimVideo

import java.io.File
import java.lang.ref.WeakReference

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AlbumPrefs
import unnamed.AppInitializer
import unnamed.CommonDialog
import unnamed.DensityUtils
import unnamed.DraggablePhotoHolder
import unnamed.EditTextDialog
import unnamed.EnterAnimatorListener
import unnamed.EnterAnimatorUpdateListener
import unnamed.FlutterEngineHolder
import unnamed.IBasePreViewDialog
import unnamed.ModifyPhotoDateEntryDialog
import unnamed.ModifyTagDialog
import unnamed.MotionPhotoPlaybackView
import unnamed.NetworkStateMonitor
import unnamed.PhotoOutShareHelper
import unnamed.PhotoSpecialType
import unnamed.PlayerControl
import unnamed.PreviewFragmentViewModel
import unnamed.PreviewPageView
import unnamed.PreviewType
import unnamed.PreviewViewModel
import unnamed.RoutePath
import unnamed.SlidePreviewFragment
import unnamed.StringResources
import unnamed.ThumbnailRefreshState
import unnamed.TrimLogger
import unnamed.UserSession
import unnamed.VideoQualityViewModel
import unnamed.loadRotated
import unnamed.loadWithFailIcon
import unnamed.onSingleClick
import unnamed.removeFromAlbumAndNotify
import unnamed.RotatePhotoCoroutine
import unnamed.OpenDrawerSubscriber
import unnamed.flowLaunch

open class PreviewDragImageLayout : BaseFvmLifeCycleFrameLayout<VideoQualityViewModel>, PreviewPageView, DraggableZoomCore.ZoomCallback,
    PreviewMediaInfoView.PreviewActionListener {

    /**
     * Set through setThumbnailRefreshAcceptedListener and called from onRefreshThumbnail only when
     * the server accepts a refresh request.
     */
    private var thumbnailRefreshListener: (() -> Unit)? = null
    private val previewType: PreviewType
    private val tag: String = "PreviewDragImageLayout"
    var mIBasePreViewDialog: IBasePreViewDialog
    /**
     * Read once at construction as [width, height]. Later code takes max and min of the pair, so
     * it gets the long and short sides whatever the orientation was at that moment.
     */
    private val screenSize: IntArray = getScreenSize()
    /**
     * Info panel height in px. It starts at 520dp and is recomputed in onScrollProgress and
     * layoutPreviewPanel: 520dp in portrait, the short screen side in landscape. bindPhotoItem
     * passes it to the zoom core.
     */
    private var panelHeight = DensityUtils.dp2px(context, 520f)

    private val mBinding: LayoutPreviewPhotoBinding

    /**
     * Created lazily on the first afterShow. Until then every panel call here is a no-op.
     */
    var mediaInfoView: PreviewMediaInfoView? = null

    var draggableZoomActionListener: DraggableZoomCore.ZoomCallback? = null
    var draggableZoomCore: DraggableZoomCore? = null
    /**
     * The item this page shows. showPhoto and showMotionPhoto set it only once; after that, a
     * non-null value turns any later show call into a plain reload.
     */
    var draggableImageInfo: PhotoItem? = null

    internal var previewViewModel: PreviewViewModel? = null
    /** The page's view model, whose scope runs the page's jobs; set once the page is bound. */
    private val viewModel: VideoQualityViewModel get() = mFragmentViewModel!!
    /**
     * True once the original file is found in Glide's cache (loadOriginImage), or after the user
     * asks for the original (onViewOriginal). getPreviewUrl then returns originUrl for non-video
     * items.
     */
    private var preferOrigin = false
    /**
     * Blocks repeated thumbnail-refresh requests until the view model's callback resets it.
     */
    private var refreshing = false
    var mIsSelected = false
    /**
     * Set false when a preview request starts. Set true when Glide finishes, whether it succeeds
     * or fails, and also when the load is skipped because of thumbnail status or a missing URL.
     */
    var mPreViewLoadCompleted = false
    /**
     * The URL of the last preview request that passed normalizeUrl. loadOriginImage compares it
     * with the getmThumbnailUrl value.
     */
    var mPreViewUrl: String? = ""
    /**
     * Size of the drawn bitmap in px after imageMatrix scaling, filled by getImageDisplaySize.
     * While both this and the height stay 0, onScrollProgress measures again.
     */
    var mImageVisibleWidth = 0

    var mImageVisibleHeight = 0

    /**
     * clear() removes this from the view's message queue and drops it.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Both callbacks only mark the request finished. They return false, so Glide still hands the
     * drawable or the error to the target.
     */
    private val thumbnailRequestListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            mPreViewLoadCompleted = true
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            mPreViewLoadCompleted = true
            return false
        }
    }

    /**
     * Inflates the layout attached to this view and hides the zoom view's scroll bar. A tap on the
     * failed-thumbnail icon retries the refresh.
     */
    constructor(
        context: Context,
        mIBasePreViewDialog: IBasePreViewDialog,
        fromWhere: PreviewType
    ) : super(context, null) {
        this.mIBasePreViewDialog = mIBasePreViewDialog
        previewType = fromWhere
        mBinding =
            LayoutPreviewPhotoBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_preview_photo, this, true))
        mBinding.zoomImageView.setScrollBar(null)
        mBinding.ivThumbnailFailed.onSingleClick { onRefreshThumbnail() }
    }

    companion object {
        /**
         * 去掉空白，空串及 "null"、"/null" 视为无效地址
         */
        @JvmStatic
        fun normalizeUrl(url: String?): String? {
            // Example: "  /NULL " gives null because the check ignores case, while " a.jpg " gives
            // "a.jpg". A null input gives null.
            val trimmed = url?.trim()
            if (trimmed != null && trimmed.isNotEmpty() &&
                !trimmed.equals("null", ignoreCase = true) &&
                !trimmed.equals("/null", ignoreCase = true)
            ) {
                return trimmed
            }
            return null
        }
    }

    fun getScreenSize(): IntArray {
        return intArrayOf(getScreenWidth(), getScreenHeight())
    }

    private fun getScreenHeight(): Int {
        return StringResources.getScreenHeight()
    }

    private fun getScreenWidth(): Int {
        return DensityUtils.getScreenSize(AppInitializer.getApp())[0]
    }

    /**
     * Stores the fragment model. It gets the PreviewViewModel from the dialog's owner (getSelf()),
     * so every page of the dialog shares one instance. Each reloadFlow event reloads this page
     * without animation.
     */
    final override fun bindFragmentViewModel(model: VideoQualityViewModel) {
        mFragmentViewModel = model as PreviewFragmentViewModel?
        previewViewModel = ViewModelProvider(mIBasePreViewDialog.getSelf())[PreviewViewModel::class.java]
        flowLaunch {
            previewViewModel?.getEvents()?.reloadFlow?.collect { loadAvailableImage(false) }
        }
        flowLaunch { OpenDrawerSubscriber(this@PreviewDragImageLayout)() }
    }

    /**
     * The first call stores the item and takes the listener only if none is set, then binds with
     * the enter animation. Later calls ignore paramsInfo and just reload the stored item.
     */
    override fun showPhoto(paramsInfo: PhotoItem, actionListener: DraggableZoomCore.ZoomCallback?, isRegion: Boolean) {
        //元素更新
        if (draggableImageInfo != null) {
            loadAvailableImage(false)
            return
        }
        this.draggableImageInfo = paramsInfo
        if (draggableZoomActionListener == null) {
            this.draggableZoomActionListener = actionListener
        }
        bindPhotoItem(paramsInfo, true)
    }

    /**
     * Same flow as showPhoto, but it always replaces the callback and binds without the enter
     * animation.
     */
    override fun showMotionPhoto(
        paramsInfo: PhotoItem,
        callBack: DraggableZoomCore.ZoomCallback?,
        isRegion: Boolean
    ) {
        //元素更新
        if (draggableImageInfo != null) {
            loadAvailableImage(false)
            return
        }
        this.draggableZoomActionListener = callBack
        this.draggableImageInfo = paramsInfo
        bindPhotoItem(paramsInfo, false)
        // A motion photo's page hooks the long press that plays its clip.
        getMotionPhotoPlaybackView()?.setupMotionPhoto()
    }

    /**
     * The aspect ratio comes from the stored draggableImageInfo, not from item; for example
     * 4000x3000 gives 1.333, and no photoDetail gives 1. Each call builds a new zoom core from the
     * screen size and panel height, restores its geometry from the params, then loads.
     */
    fun bindPhotoItem(item: PhotoItem, withAnimation: Boolean) {
        val photoDetail = draggableImageInfo?.photoDetail
        val ratio: Float = if (photoDetail != null) {
            photoDetail.width.toFloat() / photoDetail.height
        } else {
            1f
        }
        draggableImageInfo?.draggableParams?.scaledViewWhRadio = ratio
        val viewWidth = width
        val viewHeight = height

        val draggableParams = item.draggableParams
        val core = DraggableZoomCore(
            draggableParams,
            mBinding.zoomImageView,
            this,
            screenSize[0],
            getScreenHeight(),
            this,
            panelHeight
        )
        draggableZoomCore = core
        core.restoreFromParams()
        loadAvailableImage(withAnimation)
    }

    override fun getRoot(): PreviewDragImageLayout {
        return this
    }

    override fun getVideoPlaybackView(): PlayerControl? {
        return null
    }

    override fun getMotionPhotoPlaybackView(): MotionPhotoPlaybackView? {
        return null
    }

    override fun getVideoView(): TrimVideo? {
        return null
    }

    override fun getZoomView(): GlideZoomImageView {
        return mBinding.zoomImageView
    }

    /**
     * The Flutter route receives the op type, a one-element id list, the parent folder of fileName
     * and a dialog height of 90% of the screen height in dp. A null fileName makes File() throw,
     * runCatching turns that into "", and a null parent also becomes "". The result is only
     * logged.
     */
    fun openFlutterPageWithAction(action: String) {
        val name = RoutePath.editAlbumFolderPage.route
        val mutable = HashMap<String, Any>()

        mutable["optType"] = action
        mutable["photoIds"] = listOf(draggableImageInfo?.photoDetail?.id)
        mutable["fromPath"] = runCatching {
            File(draggableImageInfo?.photoDetail?.fileName).parent
        }.getOrDefault("") ?: ""
        mutable["dialogHeight"] = StringResources.getScreenHeightDp() * 0.9f
        val params = NavFlutterParams(
            name,
            mutable
        )
        FlutterEngineHolder.navigator?.navigate(params) { result ->
            Log.i(tag, "flutter $action result=$result")
        }
    }

    /**
     * Calls back at once when a preview URL is already set and is either not the getmThumbnailUrl
     * value or the thumbnail is ready. Otherwise it looks for originUrl in Glide's cache on IO,
     * stores the answer in preferOrigin and calls back on the main thread. An empty or null
     * originUrl sets preferOrigin false.
     */
    fun loadOriginImage(callback: ((Unit) -> Unit)?) {
        //当前已是非缩略图或缩略图可用时跳过
        val cacheUrl = normalizeUrl(mPreViewUrl)
        if (cacheUrl != null &&
            (cacheUrl != normalizeUrl(draggableImageInfo?.getmThumbnailUrl()) || isThumbnailReady())
        ) {
            callback?.invoke(Unit)
            return
        }
        val mContext = context
        val localPath = draggableImageInfo?.originUrl
        val result: (Boolean) -> Unit = { cached ->
            preferOrigin = cached
            callback?.invoke(Unit)
        }
        if (localPath != null && localPath.isNotEmpty()) {
            // 在 IO 线程检查原图是否已缓存
            CoroutineScope(Dispatchers.IO).launch {
                // With onlyRetrieveFromCache(true) the request fails instead of downloading when
                // the file is not cached, and runCatching maps that failure to false.
                // submit().get() blocks, which is why this runs on the IO dispatcher.
                val cached = runCatching {
                    Glide.with(mContext).downloadOnly().load(localPath)
                        .onlyRetrieveFromCache(true).submit().get() != null
                }.getOrDefault(false)
                withContext(Dispatchers.Main) { result(cached) }
            }
            return
        }
        result(false)
    }

    /**
     * Forwards the drag alpha and hides the info panel while the image is translucent. For
     * example, 254 hides it and 255 shows it again.
     */
    override fun onAlphaChanged(alpha: Int) {
        this.draggableZoomActionListener?.onAlphaChanged(alpha)
        mediaInfoView?.let {
            it.visibility = if (alpha < 255) GONE else VISIBLE
        }
    }

    override fun clear() {
        // removeCallbacks runs first, so a queued runnable cannot fire after it has been dropped.
        pendingRunnable?.let { removeCallbacks(it) }
        pendingRunnable = null
    }

    /**
     * Stops running animations before animating the zoom back. With no core there is nothing to
     * animate, so the reset is reported straight to the listener so it still hears about it.
     */
    final override fun release() {
        draggableZoomCore?.cancelAnimations()
        draggableZoomCore?.animateZoomReset()
        if (draggableZoomCore == null) {
            this.draggableZoomActionListener?.onZoomReset()
        }
    }

    override fun onZoomReset() {
        this.draggableZoomActionListener?.onZoomReset()
    }

    final override fun onDismissDrag() {
    }

    /**
     * Moves the image as the info panel scrolls in. Portrait example: height 2400, panel 1560,
     * status bar 90, image 1200 tall, nav bar 0 gives startY 840, deltaY -270, toCenterY 690,
     * finishY 870, so translationY is (-135 + 870) × progress. In landscape the container narrows
     * from full width to half width, and translationY is fraction × panelHeight.
     */
    override fun onScrollProgress(progress: Float) {
        if (mImageVisibleHeight == 0 && mImageVisibleWidth == 0) {
            getImageDisplaySize()
        }
        // Long side as width and short side as height, which gives the landscape dimensions used
        // by that branch.
        val screenWidth = max(screenSize[0], screenSize[1])
        val screenHeight = min(screenSize[0], screenSize[1])
        //是否竖屏
        val isPortrait = run {
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }
        panelHeight = if (isPortrait) StringResources.dp2px(520f) else screenHeight
        mediaInfoView?.releaseDescFocus()
        draggableZoomActionListener?.onScrollProgress(progress)

        if (isPortrait) {
            val resources = context.resources
            // Reads the system status bar height dimen by name from the "android" package.
            val statusBarHeight =
                resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
            val startY = (getScreenHeight() - panelHeight)
            val deltaY = statusBarHeight + startY - mImageVisibleHeight
            //中心y
            val toCenterY = statusBarHeight + (getScreenHeight() - mImageVisibleHeight) / 2
            val finishY = StringResources.getNavigationBarHeight() / 2 + (panelHeight - toCenterY)
            mBinding.mContentContainer.translationY = (deltaY / 2 + finishY) * progress
        } else {
            val fraction = progress.coerceIn(0f, 1f)
            val fullWidth = screenWidth.toFloat()
            val params = mBinding.mContentContainer
                .layoutParams
                .run { this as FrameLayout.LayoutParams }
            // Example: a 2400 px long side at fraction 0.5 gives 2400 − 1200 × 0.5 = 1800 px. At
            // fraction 1 the width is 1200 px.
            params.width = (fullWidth - (fullWidth - fullWidth / 2f) * fraction).toInt()
            params.height = -1
            params.leftMargin = 0
            params.topMargin = 0
            mBinding.mContentContainer.layoutParams = params
            mBinding.mContentContainer.translationX = 0f
            mBinding.mContentContainer.translationY = fraction * panelHeight
        }
    }

    /**
     * Visible size = intrinsic size × matrix scale. For example, a 4000x3000 drawable at scale
     * 0.27 gives 1080x810. With no drawable, or on any error, the fields keep their old values.
     */
    fun getImageDisplaySize() {
        if (mBinding.zoomImageView.drawable == null) {
            return
        }
        try {
            val matrix = mBinding.zoomImageView.imageMatrix
            val values = FloatArray(9)
            matrix.getValues(values)

            // 获取缩放比例
            val scaleX = values[Matrix.MSCALE_X]
            val scaleY = values[Matrix.MSCALE_Y]

            val drawable = mBinding.zoomImageView.drawable
            if (drawable != null) {
                // 获取图片原始尺寸
                val originalWidth = drawable.intrinsicWidth
                val originalHeight = drawable.intrinsicHeight

                // 计算缩放后的实际尺寸
                mImageVisibleWidth = (originalWidth * scaleX).toInt()
                mImageVisibleHeight = (originalHeight * scaleY).toInt()
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    /**
     * Runs once the image is in place. It snaps the core to full container size, opaque and
     * unshifted. It then creates the info panel on first use and subscribes it to panel state,
     * albums, persons and photo updates. Finally it measures the visible image size.
     */
    override fun afterShow() {
        draggableZoomCore?.let {
            it.alpha = 255
            it.viewWidth = it.containerWidth
            it.viewHeight = it.containerHeight
            it.translationX = 0f
            it.translationY = 0f
            it.centerOffsetY = 0f
            it.applyLayoutParams()
        }
        if (mediaInfoView == null) {
            val infoView = PreviewMediaInfoView(context, previewViewModel?.previewType, this)
            mediaInfoView = infoView
            infoView.onSelected()
        }
        if (mediaInfoView != null) {
            flowLaunch {
                // panelStateFlow is shared by all pages. Each emission opens or closes this page's
                // panel with animation while the lifecycle is at least CREATED.
                previewViewModel?.panelStateFlow
                    ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    ?.collect { show -> setControlsVisible(show, true) }
            }
            flowLaunch {
                (mFragmentViewModel as PreviewFragmentViewModel?)?.getUiEvents()?.albumsFlow
                    ?.flowWithLifecycle(lifecycle)
                    ?.collect { albums -> mediaInfoView?.fillAlbums(albums) }
            }
            flowLaunch {
                (mFragmentViewModel as PreviewFragmentViewModel?)?.getUiEvents()?.personsFlow
                    ?.flowWithLifecycle(lifecycle)
                    ?.collect { persons -> mediaInfoView?.fillRoles(persons) }
            }
            layoutPreviewPanel()
        }
        getImageDisplaySize()
        draggableZoomActionListener?.afterShow()
        flowLaunch {
            previewViewModel?.getEvents()?.photoUpdatedFlow
                ?.flowWithLifecycle(lifecycle)
                ?.collect { photo -> mediaInfoView?.fillData(photo) }
        }
    }

    /**
     * When the shared model says the panel is open, the newly selected page gives its info view
     * the current item and builds it after 300 ms, so swiping keeps the panel filled.
     */
    override fun onSelected() {
        mIsSelected = true
        mediaInfoView?.onSelected()
        previewViewModel?.takeIf { it.isInfoPanelExpanded }?.let {
            mediaInfoView?.let { infoView ->
                val selected = mIsSelected
                infoView.photoItem = this@PreviewDragImageLayout.draggableImageInfo
                infoView.postDelayed({ PreviewMediaInfoView.lazyInitView(infoView, selected) }, 300L)
            }
        }
    }

    override fun onUnSelected() {
        mediaInfoView?.onUnSelected()
        mIsSelected = false
    }

    /** The zoom core's info-panel scroll has settled, open or closed: the panel is shown or hidden. */
    final override fun onScrollStateChanged(isScrolling: Boolean) = onPanelVisibleChanged(isScrolling)

    /**
     * Forwards the change. On show, it gives the info view the current item and builds it after
     * 300 ms, using the selection state read now.
     */
    final override fun onPanelVisibleChanged(visible: Boolean) {
        draggableZoomActionListener?.onPanelVisibleChanged(visible)
        if (visible) {
            mediaInfoView?.let { infoView ->
                val selected = mIsSelected
                infoView.photoItem = draggableImageInfo
                infoView.postDelayed({ PreviewMediaInfoView.lazyInitView(infoView, selected) }, 300L)
            }
        }
    }

    /**
     * 缩略图未就绪时展示状态，返回是否已展示
     */
    fun showThumbnailStatus(): Boolean {
        val photoId = draggableImageInfo?.photoDetail?.id
        val baseStatus = draggableImageInfo?.photoDetail?.thumbnailStatus
        val status = ThumbnailRefreshState.getStatusOrDefault(photoId, baseStatus)
        val imageView: AppCompatImageView = mBinding.zoomImageView

        // 1: 已就绪；0、3: 生成失败；2: 生成中；其余为加载中
        if (status != null && status != 1) {
            // Clearing the Glide target first cancels any pending load, so a late result cannot
            // cover the black background and status text.
            Glide.with(imageView).clear(imageView)
            val currentStatus = ThumbnailRefreshState.getStatusOrDefault(photoId, baseStatus)
            // Example: status 0 or 3 shows the failed text and the retry icon, 2 shows the
            // generating spinner, and any other non-1 value shows the loading spinner.
            if (currentStatus != 0 && currentStatus != 3) {
                val latestStatus = ThumbnailRefreshState.getStatusOrDefault(photoId, baseStatus)
                if (latestStatus != 2) {
                    imageView.setImageResource(StyleR.color.fn_bg_black)
                    showThumbnailStatusText(R.string.photo_loading, true)
                } else {
                    imageView.setImageResource(StyleR.color.fn_bg_black)
                    showThumbnailStatusText(R.string.thumb_generating, true)
                }
            } else {
                imageView.setImageResource(StyleR.color.fn_bg_black)
                showThumbnailStatusText(R.string.thumbnail_generation_failed, false)
            }
            // When the fragment model is in its loading state, it switches to content so the
            // status overlay is what the user sees.
            val viewModel = mFragmentViewModel as PreviewFragmentViewModel?
            if (viewModel != null && viewModel.isShowingLoading) {
                (mFragmentViewModel as PreviewFragmentViewModel?)?.showContent()
            }
            return true
        }
        // A ready status (1 or null) stops the spinner and hides the overlay, and the method
        // returns false.
        mBinding.ivThumbnailGenerating.setAnimating(false)
        setThumbnailStatusVisibility(false)
        return false
    }

    /**
     * A null status counts as ready, so items without status data load normally.
     */
    fun isThumbnailReady(): Boolean {
        val photoId = draggableImageInfo?.photoDetail?.id
        val baseStatus = draggableImageInfo?.photoDetail?.thumbnailStatus
        val status = ThumbnailRefreshState.getStatusOrDefault(photoId, baseStatus)
        return status == null || status == 1
    }

    fun isThumbnailStatusVisible(): Boolean {
        return mBinding.layoutThumbnailStatus.visibility == VISIBLE
    }

    open fun updateThumbnailStatusView() {
    }

    /**
     * When the thumbnail is blocked, it shows the status overlay and logs the state. Otherwise it
     * loads the getsThumbnailUrl image with a failure icon.
     */
    private fun loadThumbnail() {
        if (!isThumbnailReady()) {
            showThumbnailStatus()
            val photoId = draggableImageInfo?.photoDetail?.id
            val status = draggableImageInfo?.photoDetail?.thumbnailStatus
            val isRefreshing = ThumbnailRefreshState.isRefreshing(draggableImageInfo?.photoDetail?.id)
            Log.i(tag, "thumbnail blocked id=$photoId, status=$status, refreshing=$isRefreshing")
            return
        }
        mBinding.zoomImageView.loadWithFailIcon(null, draggableImageInfo?.getsThumbnailUrl())
    }

    /**
     * Asks the parent not to intercept, so drags reach this page. The thumbnailStatusFlow
     * subscription happens only if bindFragmentViewModel ran before attach. The panorama cover is
     * shown only for panorama special types, with a video or image title.
     */
    override fun onAttachedToWindow() {
        super<BaseFvmLifeCycleFrameLayout>.onAttachedToWindow()
        requestDisallowInterceptTouchEvent(true)
        previewViewModel?.let {
            flowLaunch {
                previewViewModel?.thumbnailStatusFlow?.collect { loadAvailableImage(false) }
            }
        }
        if (PhotoSpecialType.isPanorama(draggableImageInfo?.photoDetail?.specialType)) {
            mBinding.mPanoramaCover.setVisibility(VISIBLE)
            mBinding.tv360CoverTitle.text =
                if (draggableImageInfo?.isVideo() == true) StringResources.getString(R.string.click_to_view_360_video) else StringResources.getString(R.string.click_to_view_360_image)
        } else {
            mBinding.mPanoramaCover.setVisibility(GONE)
        }
        mBinding.layoutPanorama.onSingleClick {
            openPanoramaImage(mBinding.layoutPanorama)
        }
    }

    override fun setThumbnailRefreshAcceptedListener(listener: (() -> Unit)?) {
        thumbnailRefreshListener = listener
        TrimLogger.getInstance().d(tag, "thumbnail_refresh_listener_bound=${listener != null}")
    }

    /**
     * Every change to overlay visibility ends with this hook, which subclasses may override.
     */
    private fun setThumbnailStatusVisibility(visible: Boolean) {
        mBinding.layoutThumbnailStatus.setVisibility(if (visible) VISIBLE else GONE)
        updateThumbnailStatusView()
    }

    /**
     * Loading shows the animated spinner. Otherwise the failed icon appears, and tapping it
     * retries (wired in the constructor).
     */
    fun showThumbnailStatusText(
        textResId: Int,
        isLoading: Boolean
    ) {
        mBinding.ivThumbnailGenerating.setVisibility(if (isLoading) VISIBLE else GONE)
        mBinding.ivThumbnailFailed.setVisibility(if (isLoading) GONE else VISIBLE)
        mBinding.ivThumbnailGenerating.setAnimating(isLoading)
        mBinding.tvThumbnailStatus.setText(textResId)
        setThumbnailStatusVisibility(true)
    }

    /**
     * Passes the center of the anchor in window coordinates. For example, an anchor at (100, 500)
     * sized 200x80 gives cx 200 and cy 540. specialType defaults to 0.
     */
    open fun openPanoramaImage(anchor: View) {
        val values = IntArray(2)
        anchor.getLocationInWindow(values)
        val centerX = values[0] + anchor.width / 2
        val centerY = values[1] + anchor.height / 2
        val intent = Intent(context, PanoramaImageActivity::class.java).apply {
            putExtra("image_url", draggableImageInfo?.originUrl)
            putExtra("cx", centerX)
            putExtra("cy", centerY)
            putExtra("special_type", draggableImageInfo?.photoDetail?.specialType ?: 0)
        }
        context.startActivity(intent)
    }

    /**
     * Re-adds the content container at index 0 with match_parent, so it sits under the info panel
     * and loses any landscape width set in onScrollProgress. It re-lays the panel for the new
     * orientation, then closes the panel without animation and reopens it if the shared model
     * marks it expanded.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super<BaseFvmLifeCycleFrameLayout>.onConfigurationChanged(newConfig)
        removeView(mBinding.mContentContainer)
        addView(mBinding.mContentContainer, 0, FrameLayout.LayoutParams(-1, -1))
        layoutPreviewPanel()
        mBinding.mContentContainer.translationY = 0f
        setControlsVisible(false, false)
        if (previewViewModel?.isInfoPanelExpanded == true)
            setControlsVisible(true, false)
    }

    /**
     * Intercepts nothing while the zoom core animates. Otherwise it reports to the shared model
     * whether an info-panel list is being touched. If one is, the children keep the event; if not,
     * the core decides, or everything is intercepted when there is no core. One emit is launched
     * per event.
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(ev)
        val core = draggableZoomCore
        if (core == null || !core.animating) {
            val infoViewScrolling = mediaInfoView?.isAnyListTouching() ?: false
            viewModel.viewModelScope.launch {
                previewViewModel?.getEvents()?.infoTouchFlow?.emit(infoViewScrolling)
            }
            if (!infoViewScrolling) {
                val zoomCore = draggableZoomCore
                if (zoomCore != null) {
                    return zoomCore.shouldIntercept(ev, intercepted)
                }
                return true
            }
        }
        return false
    }

    /**
     * Every event goes to the zoom core, and any touch clears the description field's focus.
     */
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        draggableZoomCore?.onTouchEvent(event)
        mediaInfoView?.releaseDescFocus()
        return super.onTouchEvent(event)
    }

    /**
     * Does nothing without a core. Show scrolls to the maximum only when the panel is not already
     * open, then fills the info view after 300 ms. Hide scrolls back from the current scrollY.
     */
    override fun setControlsVisible(show: Boolean, animate: Boolean) {
        val core = draggableZoomCore ?: return
        if (show) {
            if (!core.isInfoShown) {
                core.animateScrollToMax(this, 0f, animate)
                mediaInfoView?.let { infoView ->
                    val selected = mIsSelected
                    infoView.photoItem = draggableImageInfo
                    infoView.postDelayed({ PreviewMediaInfoView.lazyInitView(infoView, selected) }, 300L)
                }
            }
        } else if (core.isInfoShown) {
            core.animateScrollBackToTop(this, scrollY.toFloat(), animate)
        }
    }

    override fun pauseVideo() {
    }

    /** The page's picture changed (turned, or its thumbnail made): the view loads it again where it stands. */
    override fun setVideoPlaying(wantPlay: Boolean) {
        loadPreviewImage(getPreviewUrl(), mIsSelected)
    }

    /** The control bar's shown state (a video page's controls are enabled with it); a photo has no such controls. */
    override fun setLoading(isLoading: Boolean) {
    }

    override fun setMotionPhotoPlaying(playing: Boolean) {
    }

    final override fun onDownload() {
    }

    /**
     * Returns early when the host AppCompatActivity is destroyed or finishing. Other context types
     * are not checked.
     */
    fun loadAvailableImage(animate: Boolean) {
        val activity = context as? AppCompatActivity
        if (activity != null && activity.isDestroyed) {
            return
        }
        val currentActivity = context as? AppCompatActivity
        if (currentActivity != null && currentActivity.isFinishing) {
            return
        }
        // viewModelScope runs on the main dispatcher, so the view calls below stay on the UI
        // thread. Cancelling the scope drops the delayed preview load.
        viewModel.viewModelScope.launch {
            mBinding.zoomImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            val draggableParams = draggableImageInfo?.draggableParams
            if (draggableParams != null) {
                val enterThumbnail = draggableParams.enterThumbnail
                if (enterThumbnail != null) {
                    mBinding.zoomImageView.setImageDrawable(enterThumbnail)
                }
                // The enter thumbnail is shown once and then cleared, so later reloads do not
                // reuse a stale drawable.
                draggableParams.enterThumbnail = null
            }
            // Without a callback this only refreshes preferOrigin, and its IO answer may arrive
            // after loadThumbnail has run.
            loadOriginImage(null)
            loadThumbnail()
            if (animate) {
                val core = draggableZoomCore
                if (core != null) {
                    val onEnterEnd: () -> Unit = {
                        loadOriginImage { loadPreviewImage(getPreviewUrl(), mIsSelected) }
                    }
                    val params = core.draggableParams
                    if (params.isValid()) {
                        // Offsets and size gaps between the current core geometry and the source
                        // params, passed to the enter animator. The animator's end listener runs
                        // onEnterEnd.
                        val deltaX = core.translationX - 0f
                        val deltaY = core.translationY - core.centerOffsetY
                        val deltaWidth = core.containerWidth - params.viewWidth
                        val deltaHeight = core.scaledHeight - params.viewHeight
                        val animator = ValueAnimator.ofFloat(0f, 1f)
                        animator.duration = core.animDuration
                        animator.addUpdateListener(EnterAnimatorUpdateListener(core, deltaX, deltaY, deltaWidth, deltaHeight))
                        animator.addListener(EnterAnimatorListener(core, onEnterEnd))
                        animator.start()
                    } else {
                        // Invalid params skip the animation and go straight to the origin check
                        // and preview load.
                        onEnterEnd()
                    }
                } else {
                    loadOriginImage { loadPreviewImage(getPreviewUrl(), mIsSelected) }
                }
                return@launch
            }
            val core = draggableZoomCore
            if (core != null) {
                val params = core.draggableParams
                if (params.isValid()) {
                    val deltaX = core.translationX - 0f
                    val deltaY = core.translationY - core.centerOffsetY
                    val deltaWidth = core.containerWidth - params.viewWidth
                    val deltaHeight = core.scaledHeight - params.viewHeight
                    // Snaps without animation. Width ends at params.viewWidth + deltaWidth =
                    // containerWidth, so a 300 px source in a 1080 px container gives deltaWidth
                    // 780 and a final width of 1080. Height ends at scaledHeight.
                    core.translationX = params.viewLeft - deltaX
                    core.translationY = params.viewTop - deltaY
                    core.viewWidth = params.viewWidth + deltaWidth
                    core.viewHeight = params.viewHeight + deltaHeight.toInt()
                    core.alpha = 255
                    core.applyLayoutParams()
                }
            }
            // In the non-animated path the preview load starts after this 200 ms suspension.
            delay(200L)
            loadOriginImage { loadPreviewImage(getPreviewUrl(), mIsSelected) }
        }
    }

    /**
     * 加载预览图
     * @param url 当前预览的图片地址
     */
    fun loadPreviewImage(
        url: String?,
        selected: Boolean
    ) {
        // Returns when there is no item or the item cannot be previewed.
        val photo = draggableImageInfo
        if (photo == null || !photo.isCanPreView()) {
            return
        }
        // A blocked thumbnail has already drawn its overlay, so the load is marked complete and
        // stops.
        if (showThumbnailStatus()) {
            mPreViewLoadCompleted = true
            return
        }
        // A missing URL clears Glide, paints the container color, ends any loading state and logs
        // the blocked id.
        val targetKey = normalizeUrl(url)
        if (targetKey == null) {
            mPreViewLoadCompleted = true
            with(Glide.with(mBinding.zoomImageView)) {
                clear(mBinding.zoomImageView)
            }
            mBinding.zoomImageView.setImageResource(StyleR.color.fn_bg_container)
            val viewModel = mFragmentViewModel as PreviewFragmentViewModel?
            if (viewModel != null && viewModel.isShowingLoading) {
                (mFragmentViewModel as PreviewFragmentViewModel?)?.showContent()
            }
            val photoId = draggableImageInfo?.photoDetail?.id
            val status = draggableImageInfo?.photoDetail?.thumbnailStatus
            val isRefreshing = ThumbnailRefreshState.isRefreshing(draggableImageInfo?.photoDetail?.id)
            Log.i(tag, "preview url blocked id=$photoId, status=$status, refreshing=$isRefreshing")
            return
        }
        // The new URL is written to mPreViewUrl at once, so the origin check just below reads
        // this call's value.
        mPreViewUrl = url
        mPreViewLoadCompleted = false
        //判断 传入的图片是否为原图
        val bool = preferOrigin && mPreViewUrl == draggableImageInfo?.originUrl
        //是否旋转
        val rotation = draggableImageInfo?.rotation ?: 0
        // The small thumbnail URL is used only when it is ready.
        // The selected-medium branch uses it as a low-resolution placeholder; a null URL there
        // means no placeholder.
        val originUrl = draggableImageInfo?.getsThumbnailUrl()
        val sThumbnailUrl = if (isThumbnailReady()) originUrl else null
        val requestListener = thumbnailRequestListener

        // Example: rotation 90 with the original selected goes through loadRotated. Rotation 0, or
        // any non-original URL, falls through to the branches below.
        if (rotation > 0 && bool) {
            //对图片进行旋转加载
            mBinding.zoomImageView.loadRotated(url, rotation, requestListener)
            return
        }

        // Applies only to the selected page showing the getmThumbnailUrl image. It sizes the
        // request to the view, skips both caches, shows sThumbnailUrl as a placeholder, and resets
        // the view's rotation to 0.
        if (selected && normalizeUrl(url) == normalizeUrl(draggableImageInfo?.getmThumbnailUrl())) {
            //当前图是缩略图
            Glide.with(mBinding.zoomImageView)
                .load(normalizeUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .override(mBinding.zoomImageView.width, mBinding.zoomImageView.height)
                .fitCenter()
                .listener(thumbnailRequestListener)
                .thumbnail(Glide.with(mBinding.zoomImageView).load(normalizeUrl(sThumbnailUrl)))
                .into(mBinding.zoomImageView)
            mBinding.zoomImageView.setRotate(0)
        } else {
            // Other pages and non-thumbnail URLs use the shared helper with the completion
            // listener.
            mBinding.zoomImageView.loadWithFailIcon(
                url,
                thumbnailRequestListener
            )
        }
    }

    /**
     * Returns the original when preferOrigin is set, or when on Wi-Fi with the per-user
     * "load_origin_img_on_wifi" setting and the item is not RAW. Videos never get the original,
     * and a null item also falls through. Otherwise it returns the getmThumbnailUrl value when
     * ready, or null, which loadPreviewImage treats as blocked.
     */
    fun getPreviewUrl(): String? {
        val wifiOrigin =
            NetworkStateMonitor.isWifi(context) && AlbumPrefs.getInstance().getBoolean(
                UserSession.buildUserKey("load_origin_img_on_wifi"),
                false
            ) && !(draggableImageInfo?.isRaw() ?: false)
        val shouldUse = preferOrigin || wifiOrigin

        //原图可用并且可以选择使用原图
        if (shouldUse && draggableImageInfo?.isVideo() == false) {
            return draggableImageInfo?.originUrl
        }

        val thumbnailUrl = draggableImageInfo?.getmThumbnailUrl()
        return if (isThumbnailReady()) {
            thumbnailUrl
        } else {
            null
        }
    }

    /**
     * Places the panel just below the visible area, to be revealed by scrolling. Portrait
     * 1080x2400 at 3x: full width, 1560 tall, top margin 2400, start gravity. Landscape: width
     * 1200, height 1080, top margin 1080, end gravity. The core's scrollRange follows panelHeight.
     */
    fun layoutPreviewPanel() {
        mediaInfoView ?: return
        val screenWidth = max(screenSize[0], screenSize[1])
        val screenHeight = min(screenSize[0], screenSize[1])
        //是否竖屏
        val isPortrait = run {
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

        panelHeight = if (isPortrait) StringResources.dp2px(520f) else screenHeight
        draggableZoomCore?.scrollRange = panelHeight

        //横屏部件的宽高
        val width = if (isPortrait) -1 else (screenWidth / 2)

        //半隐藏操作的目标y轴
        val y = if (isPortrait) screenWidth else screenHeight

        val parent = mediaInfoView?.parent
        if (parent == null) {
            addView(mediaInfoView, FrameLayout.LayoutParams(width, panelHeight).apply {
                topMargin = y
                gravity = if (isPortrait) Gravity.START else Gravity.END
            })
        } else {
            (parent as ViewGroup).removeView(mediaInfoView)
            addView(mediaInfoView, FrameLayout.LayoutParams(width, panelHeight).apply {
                topMargin = y
                gravity = if (isPortrait) Gravity.START else Gravity.END
            })
        }
    }

    final override fun onMove() {
        openFlutterPageWithAction("move")
    }

    final override fun onCopy() {
        openFlutterPageWithAction("copy")
    }

    /**
     * Builds a slideshow config from the dependency's photo list, starting at the shared selected
     * index, and keeps the dependency's listener and media type. The zoom view is held weakly, and
     * the fragment dismisses itself when the slideshow ends.
     */
    final override fun onPlaySlide() {
        val fragment = mIBasePreViewDialog.getDependency()
        val manager = mIBasePreViewDialog.getAppCompatActivity().supportFragmentManager
        val mActivity = mIBasePreViewDialog.getAppCompatActivity()
        val config = fragment as DraggablePhotoHolder
        val photos = config.photoList
        val position = previewViewModel?.selectedIndex ?: 0
        val albumId = config.description ?: ""
        val groupId = config.hint ?: ""
        val slideConfig = DraggablePhotoHolder(
            position,
            photos,
            "",
            groupId,
            albumId,
            config.listener,
            null,
            config,
            config.mediaType
        )
        val view = SlidePreviewFragment(mActivity, slideConfig)
        view.apply {
            zoomViewRef = WeakReference(this@PreviewDragImageLayout.mBinding.zoomImageView)
            onSlideEnd = { view.dismiss() }
            showAllowingStateLoss(manager, "")
        }
    }

    final override fun onShare() {
        val populated = HashMap<String, Any>()
        // Shares just this photo, as a one-element id list.
        populated["photoIds"] = listOf(draggableImageInfo?.photoDetail?.id)
        PhotoOutShareHelper.createOutShare(populated)
    }

    final override fun onEditTime() {
        draggableImageInfo?.let {
            ModifyPhotoDateEntryDialog(context as ComponentActivity, arrayListOf(it)).show()
        }
    }

    /**
     * On confirm, the info panel is filled again from the same item.
     */
    final override fun onEditTag() {
        val mContext = context
        draggableImageInfo?.let {
            val dialog = ModifyTagDialog(mContext as ComponentActivity, arrayListOf(it))
            dialog.onConfirm = { mediaInfoView?.fillData(it) }
            dialog.show()
        }
    }

    /**
     * Does nothing without a photoDetail or a fragment model. Otherwise it sets this photo as the
     * poster of the fragment model's album.
     */
    final override fun onSetCover() {
        val detail = draggableImageInfo?.photoDetail ?: return
        val photoId = detail.id
        val viewModel = mFragmentViewModel as PreviewFragmentViewModel? ?: return
        val request = PosterRequest(viewModel.albumId, photoId)
        viewModel.viewModelScope.launch {
            viewModel.setAlbumPoster(request)
        }
    }

    /**
     * The callback ignores the cache answer and always sets preferOrigin. The cache lookup only
     * decides whether loading starts after the IO check or at once.
     */
    final override fun onViewOriginal(selected: Boolean) {
        val mContext = context
        val originUrl = draggableImageInfo?.originUrl
        val result: (Boolean) -> Unit = {
            preferOrigin = true
            loadPreviewImage(getPreviewUrl(), selected)
        }
        if (originUrl != null && originUrl.isNotEmpty()) {
            // 在 IO 线程检查原图是否已缓存
            CoroutineScope(Dispatchers.IO).launch {
                val cached = runCatching {
                    Glide.with(mContext).downloadOnly().load(originUrl)
                        .onlyRetrieveFromCache(true).submit().get() != null
                }.getOrDefault(false)
                withContext(Dispatchers.Main) { result(cached) }
            }
            return
        }
        result(false)
    }

    /**
     * Emits the photo id into addAlbumFlow. Items without an id emit nothing.
     */
    final override fun onAddToAlbum() {
        flowLaunch {
            val photoId = draggableImageInfo?.photoDetail?.id ?: return@flowLaunch
            (mFragmentViewModel as PreviewFragmentViewModel?)?.getUiEvents()?.addAlbumFlow?.emit(photoId)
        }
    }

    /**
     * Returns when there is no id, no shared model, or a refresh already in flight. It marks the
     * id as refreshing and redraws the overlay before sending the request. The callback clears the
     * guard, then calls the listener on acceptance or redraws the overlay on rejection.
     */
    final override fun onRefreshThumbnail() {
        val photoId = draggableImageInfo?.photoDetail?.id ?: return
        val viewModel = previewViewModel ?: return
        if (refreshing) {
            return
        }
        refreshing = true
        ThumbnailRefreshState.markRefreshing(
            listOf(photoId),
            "preview refresh clicked"
        )
        showThumbnailStatus()
        val ids = Ids(listOf(photoId))
        val callback: (Boolean) -> Unit = { accepted ->
            refreshing = false
            if (accepted) {
                thumbnailRefreshListener?.invoke()
            } else {
                showThumbnailStatus()
            }
        }
        viewModel.viewModelScope.launch {
            viewModel.refreshThumbnails(ids, false, callback)
        }
    }

    final override fun onRotate() {
        RotatePhotoCoroutine(this)
    }

    /**
     * Asks for confirmation first. Confirming removes only this photo from the fragment model's
     * album, and cancelling does nothing.
     */
    final override fun onRemoveAlbum() {
        val photoId = draggableImageInfo?.photoDetail?.id ?: return
        val commonDialog = CommonDialog(context)
        commonDialog.setTitle(StringResources.getString(R.string.removeFromAlbumTitle))
        commonDialog.setMsg(StringResources.getString(R.string.removeFromAlbumPreview))
        commonDialog.setConfirmText(StringResources.getString(R.string.remove))
        commonDialog.setCancelText(StringResources.getString(R.string.cancel))
        commonDialog.show()
        commonDialog.listener = object : CommonDialog.AlbumRemoveListener {
            override fun onConfirm() {
                val viewModel = mFragmentViewModel as PreviewFragmentViewModel? ?: return
                val request = RemoveFromAlbumRequest(viewModel.albumId, listOf(photoId))
                viewModel.viewModelScope.launch {
                    viewModel.removeFromAlbumAndNotify(request)
                }
            }

            override fun onCancel() {
            }
        }
    }

    /**
     * Opens a rename dialog prefilled with simpleName, and passes the confirmed name to the info
     * panel.
     */
    final override fun onMediaClick() {
        val dialog = EditTextDialog(
            context,
            StringResources.getString(R.string.dir_view_rename),
            draggableImageInfo?.simpleName,
            StringResources.getString(R.string.dir_view_rename_empty_err)
        )
        dialog.onConfirm = { newName -> mediaInfoView?.onRenamed(newName) }
        dialog.show()
    }

    /**
     * This and the next two actions emit a one-item list into a flow of the host
     * PersonDetailActivity's view model, so they need that activity as the host.
     */
    final override fun onRemoveFromPerson() {
        viewModel.viewModelScope.launch {
            val flow = (mContext as PersonDetailActivity).viewModel.getPhotoActions().removeFromPersonFlow
            flow.emit(arrayListOf(draggableImageInfo!!))
        }
    }

    final override fun onRemoveAndAdd() {
        viewModel.viewModelScope.launch {
            val flow = (mContext as PersonDetailActivity).viewModel.getPhotoActions().removeAndAddFlow
            flow.emit(arrayListOf(draggableImageInfo!!))
        }
    }

    final override fun onSetPersonCover() {
        viewModel.viewModelScope.launch {
            val flow = (mContext as PersonDetailActivity).viewModel.getPhotoActions().setCoverFlow
            flow.emit(arrayListOf(draggableImageInfo!!))
        }
    }

    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        mediaInfoView?.onStateChanged(source, event)
    }

    /**
     * Tapping the album already being previewed closes the panel and resets the zoom after 200 ms
     * instead of opening the album again.
     */
    final override fun onAlbumClick(album: AlbumResult.Album) {
        if (album?.albumId == previewViewModel?.albumId) {
            setControlsVisible(false, false)
            postDelayed({ release() }, 200L)
            return
        }
        if (album != null) {
            AlbumDetailActivity.start(context, album, null)
        }
    }

    /**
     * Updates the local detail first so the panel shows the new text, then sends the change
     * through the fragment model. Without a detail or a model, nothing is sent.
     */
    final override fun onDescriptionChanged(desc: String) {
        val photoDetail = draggableImageInfo?.photoDetail ?: return
        photoDetail.description = desc
        val viewModel = mFragmentViewModel as PreviewFragmentViewModel? ?: return
        val request = DescRequest(photoDetail.id, desc)
        viewModel.viewModelScope.launch {
            viewModel.updateDescription(request)
        }
    }

}
