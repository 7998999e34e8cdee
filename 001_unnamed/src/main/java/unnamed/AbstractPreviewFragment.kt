/*
 * Base for one page of a photo preview pager. It loads the page photo's details through its view
 * model, copies each result onto both the photo object and the shared container model, and passes
 * zoom, scroll and alpha callbacks on to the page's action listener. initObserve starts collectors
 * for the detail, rotate, dialog, toast and global sync flows. When viewModel.needsErrorToast is
 * set, those collectors also drive a thumbnail status polling controller that onPause, onResume
 * and onDestroy stop and restart. onViewCreated schedules a repeating refresh task, and
 * refreshOnUiThread cancels that task once details exist. Subclasses supply the status view, the
 * image view and the three data hooks.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.load.model.GlideUrl
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimzoomimage.view.view.zoom.OnViewTapListener
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore
import kotlinx.coroutines.cancel
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The photo, its position, both listeners and the container model are fixed by the constructor and
 * kept for the fragment's lifetime.
 */
abstract class AbstractPreviewFragment<T : PageBinding, VM : VideoQualityViewModel>(
    protected val photo: PhotoItem,
    protected val photoPosition: Int,
    protected val actionListener: PreviewConfig,
    protected val onPreViewRootClickListener: PreviewListener,
    protected val mContainerModel: PreviewContainerViewModel
) : BaseVMFragment<T, VideoQualityViewModel>(), DraggableZoomCore.ZoomCallback,
    OnViewTapListener {

    /** The dialog's view model under the name the pages use. */
    val containerModel: PreviewContainerViewModel get() = mContainerModel

    /** The photo this page shows. */
    val photoItem: PhotoItem get() = photo

    /**
     * Final, so every page reports horizontal scroll state the same way.
     */
    final override fun onScrollStateChanged(isAtLeft: Boolean) {
        actionListener.onScrollStateChanged(isAtLeft)
    }

    override fun onDismissDrag() {
        // default no-op
    }

    /**
     * Loads the photo's details, then asks for person data only when the photo is the user's own
     * or its ownerId reads as "0".
     */
    final override fun afterShow() {
        (photo.photoDetail ?: null)?.id.apply {
            viewModel.loadImageDetail(this)
        }

        // The ownerId is compared as text, ignoring case, with the current user id. A missing
        // ownerId becomes the string "null", which never equals "0".
        if (photo.photoDetail?.ownerId.toString()
                .equals(UserSession.userInfo?.id, true)
            || 0.toString().equals(photo.photoDetail?.ownerId.toString())
        ) {
            photo.photoDetail?.id.apply {
                viewModel.loadPersonData(this)
                // 查询当前图里的人
                viewModel.fetchPersonInPhoto(this)
            }

        }

    }

    /**
     * Moves the status view up in step with the drag. For example, progress 0.5 gives 520dp × 0.5
     * = 260dp of scrollY. The transition flag is true only while progress is strictly between 0
     * and 1.
     */
    final override fun onScrollProgress(progress: Float) {
        actionListener.onScrollProgress(progress)
        // requireContext throws IllegalStateException once the fragment is detached, and the catch
        // then drops this update.
        try {
            multipleStatusView?.scrollY = (DensityUtils.dpToPx(
                requireContext(),
                520f
            ) * progress).toInt()
            flowLaunch(this) {
                mContainerModel.defAction.transitionFlow.emit(progress < 1f && progress > 0)
            }
        } catch (e: IllegalStateException) {
        }
    }

    override fun onZoomStart() {
        mContainerModel.hasLoaded = true
    }

    /**
     * Any alpha below 255 counts as mid-transition. Full opacity clears the flag.
     */
    final override fun onAlphaChanged(alpha: Int) {
        try {
            actionListener.onAlphaChanged(alpha)
            flowLaunch(this) {
                mContainerModel.defAction.transitionFlow.emit(alpha < 255)
            }
        } catch (e: IllegalStateException) {
        }
    }

    final override fun onZoomReset() {
        actionListener.onZoomReset()
    }

    final override fun onLayoutPrepared() {
        // default no-op
    }


    protected abstract val multipleStatusView: MultipleStatusView?
    protected abstract val zoomImageView: PreviewPageView?
    protected abstract fun onDataRefresh()

    protected abstract fun onImageReloaded()

    protected abstract fun onDataLoaded()


    /**
     * The thumbnail listener is detached before teardown. After super.onDestroy, the refresh task
     * is cancelled, the scheduler thread is shut down and the controller's coroutine scope is
     * cancelled. Because the controller is lazy, reading it here creates it if it was never used.
     */
    final override fun onDestroy() {
        zoomImageView?.setThumbnailRefreshAcceptedListener(null)
        super.onDestroy()
        releaseResources()
        timerThreadPool.shutdownNow()
        thumbnailStatusPollingController.pollingJob?.cancel()
        thumbnailStatusPollingController.pollingJob = null
        thumbnailStatusPollingController.scope.cancel()
    }

    final override fun initEvent() {
        super.initEvent()

        // Retry taps are ignored while offline, so onDataRefresh runs only when a request can go
        // out.
        setOnRetryClickListener {
            if (!NetworkStateMonitor.isConnected(requireContext())) {
                return@setOnRetryClickListener
            }

            onDataRefresh()

        }
    }

    override fun initObserve() {
        super.initObserve()

        // Only the first value of each pending pair is kept, as the container's isPending flag.
        flowLaunch(this) {

            // 监听预览画面缩放状态
            mContainerModel.defAction.pendingFlow
                .flowWithLifecycle(lifecycle).collect {
                    mContainerModel.isPending = it.first
                }
        }

        // Collects from CREATED, so detail results still arrive while the view is stopped. A null
        // result with the network up only clears pendingRefresh. A null result while offline falls
        // through and clears photoDetail.
        flowLaunch(this) {
            // 监听文件信息
            viewModel.previewFlows.photoInfoFlow
                .flowWithLifecycle(
                    lifecycle,
                    Lifecycle.State.CREATED
                ).collect { photoInfo ->
                    if (photoInfo == null && NetworkStateMonitor.isConnected(requireContext())) {
                        pendingRefresh = false
                        return@collect
                    }
                    val currentPhoto = photo
                    val previousPermission = currentPhoto.photoDetail?.grantPermission
                    val previousThumbnailStatus = currentPhoto.photoDetail?.thumbnailStatus
                    // The earlier grantPermission is copied onto the fresh info, so reloading
                    // details keeps the permission already held.
                    photoInfo?.grantPermission = previousPermission
                    currentPhoto.photoDetail = photoInfo
                    if (viewModel.needsErrorToast || pendingRefresh) {
                        if (viewModel.needsErrorToast) {
                            // Only the flagged page registers its image view as the container's
                            // loader and makes its photo the container's current one.
                            mContainerModel.photoLoader = zoomImageView
                            if (mContainerModel.photoItem !== currentPhoto) {
                                mContainerModel.updateCurrentPhoto(currentPhoto, mContainerModel.selectedIndex, "fragment_selected")
                            }
                        }
                        val nextThumbnailStatus = photoInfo?.thumbnailStatus
                        // True only on a change into status 1. For example, 2→1 restarts playback,
                        // while 1→1 does not unless a refresh is pending.
                        val thumbnailBecameReady = !(previousThumbnailStatus == 1) && photoInfo != null && nextThumbnailStatus == 1
                        if (pendingRefresh || thumbnailBecameReady) {
                            pendingRefresh = false
                            zoomImageView?.setVideoPlaying(true)
                        }
                        if (viewModel.needsErrorToast) {
                            thumbnailStatusPollingController.schedule()
                        }

                    }
                }
        }
        flowLaunch(this) {
            // 监听toast文本事件
            viewModel.previewFlows.textFlow
                .flowWithLifecycle(lifecycle).collect {
                    emitGlobalLoading(mContainerModel, it)
                }
        }

        flowLaunch(this) {
            viewModel.previewFlows.reloadFlow
                .flowWithLifecycle(lifecycle).collect {
                    GlobalLoadingDismissCoroutine(mContainerModel)()
                }
        }

        flowLaunch(this) {
            // 监听关闭事件
            viewModel.previewFlows.dismissFlow
                .flowWithLifecycle(lifecycle).collect {
                    mContainerModel.listener?.onDismissed()
                }
        }

        // A null rotate result means failure and only shows a tip. A non-null result replaces the
        // photo's details everywhere and tells every page to reload.
        flowLaunch(this) {
            // 监听旋转结果
            viewModel.previewFlows.rotateFlow
                .flowWithLifecycle(lifecycle).collect { photoInfo ->
                    if (photoInfo != null) {

                        val context = requireContext()
                        val originUrl = photo.originUrl
                        // True for a null or non-empty URL, so the cache step is skipped only for
                        // an empty one.
                        val shouldClearCache = originUrl?.isEmpty() != true
                        if (shouldClearCache) {
                            try {
                                // Removes the cached original from Glide's disk cache under
                                // Glide's own key for the URL, so the rotated file is fetched
                                // again rather than read from disk.
                                val key = SafeKeyGenerator().getSafeKey(GlideUrl(originUrl))
                                val cacheDir = File(context.cacheDir, "image_manager_disk_cache")
                                // Opened with app version 1, one value per entry and a
                                // 262144000-byte limit, which is 250 × 1024 × 1024 bytes.
                                val diskCache = DiskLruCache.open(
                                    cacheDir,
                                    1,
                                    1,
                                    262144000L
                                )
                                cacheDir.deleteOnExit()
                                // The finally block closes the cache even when remove throws. The
                                // outer catch only logs, so a cache failure never stops the rotate
                                // update.
                                try {
                                    diskCache.remove(key)
                                } finally {
                                    diskCache.close()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        //刷新承载图片的PreviewViewModel#selectedPhoto里的photoDetail
                        mContainerModel.photoItem?.photoDetail = photoInfo
                        //刷新旋转图片里的photoDetail
                        photo.photoDetail = photoInfo
                        // Subscribers of photoUpdatedFlow receive this photo object, which already
                        // holds the new details.
                        mContainerModel.getEvents().photoUpdatedFlow.emit(photo)

                        viewModel.loadPersonData(photo.photoDetail?.id)
                        zoomImageView?.setVideoPlaying(false)
                        onImageReloaded()

                        showTip(getString(R.string.rotate_succ))
                        // This page also collects the global bus. Its ReloadImage branch skips
                        // work when the broadcast object is already the same object as
                        // photo.photoDetail, which it is here.
                        GlobalDataSyncBus.globalEvent.emit(
                            GlobalDataSync(
                                actionType = SyncActionType.ReloadImage,
                                uniqueIds = listOf(photoInfo.id.toString()),
                                actionValue = photoInfo
                            )
                        )
                    } else {
                        showTip(getString(R.string.rotate_fail))
                    }
                }
        }


        flowLaunch(this) {
            viewModel.previewFlows.dialogFlow
                .flowWithLifecycle(lifecycle).collect {
                    // The emitted value is wrapped as a one-element Ids list. The album callback
                    // is handed this fragment.
                    AddToAlbumDialog(
                        requireContext(), Ids(
                            listOf(it)
                        )
                    ).apply {
                        albumListener = AlbumSelectCallback(this@AbstractPreviewFragment)
                    }.show()
                }

        }


        flowLaunch(this) {
            viewModel.defUI.showToast.flowWithLifecycle(lifecycle).collect {
                showTip(it)
            }
        }

        // Collected from CREATED, so sync events still reach pages whose views are stopped.
        flowLaunch(this) {
            // 事件驱动的全局同步
            GlobalDataSyncBus.globalEvent.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { dataSync ->
                    when(dataSync.actionType) {
                        // Acts only when this photo's id is listed and the page is flagged.
                        // Per-photo statuses go through the callback's filters. Without them, a
                        // forced refresh with restarted polling runs instead.
                        SyncActionType.RefreshThumbnail -> {
                            val currentPhotoId = photo.photoDetail?.id ?: return@collect
                            if (!dataSync.uniqueIds.contains(currentPhotoId.toString())) return@collect
                            // 全局刷新缩略图/刷新重新生成
                            if (viewModel.needsErrorToast) {

                                val statuses = fromActionValue(dataSync.actionValue)

                                if (statuses != null) {
                                    val status = StatusMapper.map(statuses)[currentPhotoId]
                                    if (status != null) {
                                        onThumbnailStatusCallback(status, currentPhotoId)
                                    }
                                }else {
                                    refreshPhotoThumbnail(isPolling = true, isTerminal = true)
                                }
                            }
                        }
                        SyncActionType.RefreshLocation -> {
                            // 全局刷新位置信息
                            photo.photoDetail?.id?.let {
                                if (dataSync.uniqueIds.contains(it.toString())) {
                                    viewModel.loadImageDetail(it)
                                }

                            }

                        }
                        SyncActionType.AdjustPhotoTakeTime -> {
                            // 全局调整拍摄日期刷新信息
                            photo.photoDetail?.id?.let {
                                if (dataSync.uniqueIds.contains(it.toString())) {
                                    viewModel.loadImageDetail(it)
                                }
                            }
                        }
                        //刷新信息（调整旋转操作）
                        SyncActionType.ReloadImage -> {
                            // A photo without details is compared as the string "null". Playback
                            // is stopped only when a different details object arrives.
                            if (dataSync.uniqueIds.contains(photo.photoDetail?.id.toString())) {
                                val nextPhotoInfo = dataSync.actionValue as? PhotoDetail.PhotoInfo ?: return@collect
                                if (nextPhotoInfo !== photo.photoDetail) {
                                    photo.photoDetail = nextPhotoInfo
                                    zoomImageView?.setVideoPlaying(false)
                                }
                            }
                        }
                        // Runs for every page, whatever ids the event lists.
                        SyncActionType.RefreshFace -> {
                            // 全局刷新人脸信息
                            viewModel.loadPersonData(photo.photoDetail?.id)
                        }
                        else -> {}
                    }
                }
        }

    }

    /**
     * Without details, the page shows a loading state and forces alpha to 255, which clears the
     * transition flag. With details, the repeating refresh task is cancelled before onDataLoaded
     * runs on the UI thread.
     */
    fun refreshOnUiThread(isSelected: Boolean) {
        if (photo.photoDetail == null) {
            showLoading(getString(R.string.photo_loading))

            onAlphaChanged(255)
        } else {
            refreshTask
                ?.let {
                    if (!it.isCancelled) {
                        it.cancel(true)
                    }
                    refreshTask = null
                }

            // 未附加到Activity时不刷新
            runCatching { requireActivity() }.getOrNull()?.runOnUiThread {
                onDataLoaded()

            }

        }
    }


    /**
     * A single thread that runs refreshTask. onDestroy shuts it down.
     */
    val timerThreadPool: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    /**
     * Built lazily without locking, so the first access must happen on one thread. Each provider
     * reads the photo's details at call time, so it sees any details object swapped in later.
     */
    val thumbnailStatusPollingController by lazy(LazyThreadSafetyMode.NONE) {
        PreviewThumbnailPollingController(
            photoIdProvider = { photo.photoDetail?.id },
            thumbnailStatusProvider = { photo.photoDetail?.thumbnailStatus },
            onTerminalStatusChanged = { id, status -> onThumbnailStatusCallback(status, id) },
            isActive = { isResumed && isAdded },
            shouldPoll = { viewModel.needsErrorToast }
        )
    }

    /**
     * Null means no refresh task is scheduled. onViewCreated schedules a new one only when it is
     * null.
     */
    var refreshTask: ScheduledFuture<*>? = null

    /**
     * Set when status 1 triggers a detail reload. The detail collector consumes it to restart
     * playback.
     */
    private var pendingRefresh = false
    /**
     * Set by refreshPhotoThumbnail so the next statuses bypass the duplicate and stale filters
     * until a terminal status arrives.
     */
    private var forceRefresh = false
    /**
     * The last terminal status accepted. It is null before the first one and after each forced
     * refresh.
     */
    private var terminalStatus: Int? = null
    protected var initialized = false

    final override fun initView(savedInstanceState: Bundle?) {
        // Runs once per view. The container's currentIndex is then reset to -1 so it no longer
        // marks a page.
        refreshOnUiThread(mContainerModel.currentIndex == photoPosition)
        mContainerModel.currentIndex = -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
        zoomImageView?.run {
            zoomView?.run {
                // Clears the image request through the application context, so it ends even after
                // the fragment's own context is gone.
                Glide.with(AppInitializer.getApp()).clear(this)
            }
        }

    }

    /**
     * Marks polling as paused and drops the running poll. onResume restarts it only for the
     * flagged page.
     */
    override fun onPause() {
        super.onPause()
        thumbnailStatusPollingController.isPaused = true
        thumbnailStatusPollingController.pollingJob?.cancel()
        thumbnailStatusPollingController.pollingJob = null
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.needsErrorToast) {
            thumbnailStatusPollingController.isPaused = false
            thumbnailStatusPollingController.schedule()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        multipleStatusView?.apply {
            bindMultipleStatusView(this)
        }
        super.onViewCreated(view, savedInstanceState)
        // 注入ViewModel容器
        zoomImageView?.bindViewModel(viewModel)
        // 注入当前图片的信息
        viewModel.photoId = mContainerModel.lastId
        viewModel.albumId = mContainerModel.albumId
        viewModel.photoInfo = photo.photoDetail

        // Runs PreviewRefreshTask at once and then 2 seconds after each run ends. The null check
        // prevents a recreated view from stacking a second task.
        if (refreshTask == null) {
            refreshTask = timerThreadPool.scheduleWithFixedDelay(
                PreviewRefreshTask(this),
                0L,
                2L,
                TimeUnit.SECONDS
            )
        }

    }


    final override fun onViewTap(view: View, x: Long) {
        onPreViewRootClickListener.onRootClick(view)
    }

    /**
     * Does nothing without a photo id. A terminal-triggered refresh runs only on the flagged page.
     * The local status is set to 2 before polling, and the id is removed from handledIds so the
     * controller treats it as unhandled again.
     */
    private fun refreshPhotoThumbnail(isPolling: Boolean, isTerminal: Boolean) {
        val photoId = photo.photoDetail?.id ?: return
        val shouldRefresh = !isTerminal || viewModel.needsErrorToast
        if (!shouldRefresh) return
        forceRefresh = true
        terminalStatus = null
        ThumbnailRefreshState.markRefreshing(
            ids = listOf(photoId),
            reason = "preview refresh event"
        )
        photo.photoDetail?.thumbnailStatus = 2
        pendingRefresh = false
        zoomImageView?.setVideoPlaying(false)
        // Both branches reschedule polling. The polling branch first cancels the running job.
        if (isPolling) {
            thumbnailStatusPollingController.photoIdProvider()?.let {
                thumbnailStatusPollingController.handledIds.remove(it)
            }
            thumbnailStatusPollingController.pollingJob?.cancel()
            thumbnailStatusPollingController.pollingJob = null
            thumbnailStatusPollingController.schedule()
        } else {
            thumbnailStatusPollingController.photoIdProvider()?.let {
                thumbnailStatusPollingController.handledIds.remove(it)
            }
            thumbnailStatusPollingController.schedule()
        }
    }

    /**
     * Clearing needsErrorToast first means the collectors and the shouldPoll check stop treating
     * this page as flagged. Any Throwable during release is only logged.
     */
    open fun releaseResources() {
        viewModel.needsErrorToast = false
        try {
            //资源回收
            zoomImageView?.release()
            refreshTask
                ?.let {
                    if (!it.isCancelled) {
                        it.cancel(true)
                    }
                    refreshTask = null
                }
            thumbnailStatusPollingController.pollingJob?.cancel()
            thumbnailStatusPollingController.pollingJob = null

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Applies a status only to the photo it names. Repeats of the last terminal status are
     * dropped, and so is a status 2 arriving after a terminal one, unless a forced refresh is in
     * progress. A terminal status ends the forced refresh.
     */
    private fun onThumbnailStatusCallback(status: Int, photoId: Long) {
        val currentStatus = photo.photoDetail
        val currentPhotoId = currentStatus?.id
        TrimLogger.instance.d(
            "PreviewThumbnailPolling",
            "terminal_callback id=$photoId currentId=$currentPhotoId selected=${viewModel.needsErrorToast} currentStatus=${currentStatus?.thumbnailStatus}"
        )
        if (currentStatus == null || currentStatus.id != photoId) return
        if (!forceRefresh && terminalStatus == status) return
        // 已到终态后忽略过期的生成中状态
        if (!forceRefresh && status == 2 && terminalStatus != null) {
            TrimLogger.instance.d(
                "PreviewThumbnailPolling",
                "ignore stale generating status id=$photoId terminal=$terminalStatus"
            )
            return
        }
        if (status in terminalThumbnailStatuses) {
            forceRefresh = false
            terminalStatus = status
        }
        currentStatus.thumbnailStatus = status
        // If 1 were also a terminal status, the first branch would still win. Status 1 requests
        // fresh details, and pendingRefresh later lets the detail collector restart playback.
        when (status) {
            1 -> {
                if (photo.photoDetail?.id == photoId) {
                    pendingRefresh = true
                    viewModel.loadImageDetail(photoId)
                }
            }
            in terminalThumbnailStatuses -> {
                pendingRefresh = false
                zoomImageView?.setVideoPlaying(false)
            }
        }
    }


}
