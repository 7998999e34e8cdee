/*
 * Shows a full-screen dialog that pages through a list of photos in a ViewPager2, taking its list,
 * start index and photo id from the holder passed in. initView creates the container view model
 * and sets up the pager. onViewCreated binds that model, then either builds the pager or first
 * fetches a single photo's detail. initEvent subscribes to the view model's flows and a global
 * sync bus, and every removal event ends in removePhotos, which rebuilds the list and moves the
 * pager through moveToPhoto or dismisses. Pages are bound as they become current in
 * onPageFragmentCreated, and currentFragment is the handle that clicks, the back key and the exit
 * path act on. With an empty list, loadPhotos polls getAllPhotos every second until the loading
 * flow delivers rows.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.welririx.libstyle.R
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutPhotoPreviewBinding
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

/**
 * The holder supplies the initial list, index and photo id, and later the preview type, menu
 * config and drag parameters.
 */
class PhotoPreviewDialog(context: Activity, private val mIPreViewDepend: DraggablePhotoHolder) :
    BaseFragmentDialog2<LayoutPhotoPreviewBinding>(context), PreviewPageHost, PreviewListener {
    /**
     * Kept as an Activity so orientation can be set and restored, and so getAppCompatActivity can
     * cast it.
     */
    private val hostActivity: Activity = context
    /**
     * Backing list of the pager. removePhotos, loadPhotos, the loading flow and the single-photo
     * callback replace it rather than edit it, so read it afresh each time instead of holding on
     * to it.
     */
    var photos: MutableList<PhotoItem> = mutableListOf()
    /**
     * Start position. A negative value with a non-empty initialPhotoId makes onViewCreated fetch
     * the photo detail first; zero or less with a non-empty id makes loadPhotos look the index up
     * by the holder's id.
     */
    var initialIndex: Int = 0
    var initialPhotoId: String = ""
    var adapter: PhotoPreviewAdapter? = null
    /**
     * Runs the one-second polling in loadPhotos and is shut down in onDestroy.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Non-null only while polling for a list. The loading-flow collector in initEvent takes that
     * as the sign that rows are awaited.
     */
    var hideFuture: ScheduledFuture<*>? = null
    /**
     * Host orientation captured in initView and put back in onDestroy; setBackgroundAlpha unlocks
     * rotation in between.
     */
    var savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    var viewModel: PreviewContainerViewModel? = null
    var photoActionListener: PreviewContainerViewModel.PhotoPreviewListener? = null
    /**
     * Created in initView and bound in onViewCreated, so it is read only after initView has run.
     */
    lateinit var deleteWithLocalExecutionHost: ViewModelBinder

    /**
     * Page last bound by onPageFragmentCreated; null until the first page is bound.
     */
    var currentFragment: PreviewMediaBasePage? = null
    private val fragmentCallback = PageFinishCallback(this)
    /**
     * Keeps fragmentCallback from being registered twice across view recreations; onDestroyView
     * clears it.
     */
    var callbackRegistered = false
    var dismissListener: (() -> Unit)? = null

    /**
     * Runs after the property initializers above, so the holder's values replace those defaults.
     */
    init {
        photos = mIPreViewDepend.photos
        initialIndex = mIPreViewDepend.initialIndex
        initialPhotoId = mIPreViewDepend.photoId
    }

    private val pageChangeCallback = PreviewPageChangeCallback(this)

    /**
     * A finishPage event goes through releaseResources, which may only clear a pending page state
     * instead of closing.
     */
    private class PageFinishCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            dialog.releaseResources()
        }
    }

    /**
     * true locks swiping: pager input is enabled only while the emitted value is false.
     */
    private class UserInputCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            dialog.mBinding.viewPager2.isUserInputEnabled = !value
        }
    }

    /**
     * Reacts to app-wide sync events and does nothing until both the view model and its preview
     * type are set. Delete, full delete and move to recycle bin always remove the ids. A restore
     * removes them only in the recycle-bin preview.
     */
    private class DataSyncCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<GlobalDataSync> {
        override suspend fun emit(value: GlobalDataSync) {
            val vp = dialog.viewModel ?: return
            val type = vp.previewType ?: return

            when (value.actionType) {
                SyncActionType.Delete,
                SyncActionType.CompleteDeletePics,
                SyncActionType.AddRecycleBin -> dialog.removePhotos(value.uniqueIds)
                SyncActionType.RestorePics -> {
                    if (type == PreviewType.RECYCLENBIN) {
                        dialog.removePhotos(value.uniqueIds)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * The emitted ints are passed on as strings, and removePhotos matches them against photo ids,
     * not list positions.
     */
    private class SelectedIndexCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<List<Int>> {
        override suspend fun emit(value: List<Int>) {
            val removedIds = value.map { it.toString() }
            dialog.removePhotos(removedIds)
        }
    }

    /**
     * The emitted value is not used. The inset is read from the control layout's current state,
     * CONTROL_OFFSET while controls show and 0 otherwise, and applied to the current page on the
     * dialog's scope.
     */
    private class ControlVisibilityCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val flag = if (dialog.mBinding.layoutControl.isControlsShown()) PreviewControlLayout.CONTROL_OFFSET else 0
            dialog.launch {
                dialog.currentFragment?.previewView?.setBottomInset(flag)
            }
        }
    }

    private class LoadingTextCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            dialog.showLoading(value)
        }
    }

    /**
     * Hides the overlay that showLoading made visible.
     */
    private class LoadingHideCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            dialog.mBinding.globalLoading.root.visibility = View.GONE
        }
    }

    /**
     * Null ids are dropped and the rest reach removePhotos as strings.
     */
    private class RemovedIdsCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<Ids> {
        override suspend fun emit(value: Ids) {
            val removedIds = value.ids
                .map { it?.toString() }
                .filterNotNull()
            dialog.removePhotos(removedIds)
        }
    }

    /**
     * Removes the photos whose ids are in ids and decides which photo the pager shows next.
     * Strings that do not parse as Long are ignored. The result is one of four outcomes:
     * unchanged, all removed, current kept or current removed.
     */
    fun removePhotos(ids: List<String>) {
        val pagerIndex = mBinding.viewPager2.currentItem
        val vp = viewModel

        // The view model's cached photo is preferred because page selection updates it; the item
        // at the pager position is the fallback.
        val currentPhotoId = (
            if (vp == null || vp.photoItem?.photoDetail == null) {
                photos.getOrNull(pagerIndex)?.photoDetail?.id
            } else {
                vp.photoItem?.photoDetail?.id
            })

        // Parsing and deduplication, e.g. ["12", "x", "12"] gives {12}.
        val removeIds = ids.mapNotNull { it.toLongOrNull() }.toSet()

        // Position of the current photo in the old list. It falls back to the pager position when
        // the id is null or no longer in the list.
        val currentIndexBefore = (if (currentPhotoId != null) {
            photos.map { it.photoDetail?.id }.indexOf(currentPhotoId).takeIf { it >= 0 } ?: pagerIndex
        } else {
            pagerIndex
        })

        // Used only in the log lines.
        val countBefore = photos.size

        LogcatLogger.d("PreviewDeleteDiag", "remove_received removeIds=$removeIds currentPhotoId=$currentPhotoId currentIndex=$currentIndexBefore pagerIndex=$pagerIndex countBefore=$countBefore")

        // Works out the remaining list and which photo to show after the removal
        val result = run {
            // With no current id, the id of the item at currentIndexBefore is tried; if that is
            // missing or is being removed, nothing changes.
            val currentId: Long
            if (currentPhotoId == null) {
                val fallbackId = photos.getOrNull(currentIndexBefore)?.photoDetail?.id
                if (fallbackId == null || removeIds.contains(fallbackId)) {
                    return@run RemovalResult(photos, RemovalOutcome.Unchanged)
                }
                currentId = fallbackId
            } else {
                currentId = currentPhotoId
            }
            // Items with no detail or no id stay, since a null id is never in removeIds.
            val remaining = photos.filter { it.photoDetail?.id !in removeIds }
            when {
                // Nothing matched, so the old list is kept as is.
                remaining.size == photos.size -> RemovalResult(photos, RemovalOutcome.Unchanged)
                remaining.isEmpty() -> RemovalResult(remaining, RemovalOutcome.AllRemoved)
                else -> {
                    // Example: ids [1,2,3,4] with current 2 at index 1, removing {4}, gives
                    // remaining [1,2,3] and keptIndex 1, so CurrentKept(2, 1).
                    val keptIndex = remaining.indexOfFirst { it.photoDetail?.id == currentId }
                    if (keptIndex >= 0) {
                        RemovalResult(remaining, RemovalOutcome.CurrentKept(currentId, keptIndex))
                    } else {
                        // Prefer the next photo with an id, falling back to an earlier one
                        val start = currentIndexBefore.coerceIn(0, remaining.lastIndex)
                        val nextIndex = (start..remaining.lastIndex).firstOrNull { remaining[it].photoDetail?.id != null }
                            ?: (0 until start).firstOrNull { remaining[it].photoDetail?.id != null }
                            ?: return@run RemovalResult(remaining, RemovalOutcome.AllRemoved)
                        // Cannot fail, because both searches only return indices whose id is
                        // non-null.
                        val nextId = requireNotNull(remaining[nextIndex].photoDetail?.id)
                        RemovalResult(remaining, RemovalOutcome.CurrentRemoved(nextId, nextIndex))
                    }
                }
            }
        }

        val outcome = result.outcome
        if (outcome == RemovalOutcome.Unchanged) {
            LogcatLogger.d("PreviewDeleteDiag", "remove_noop removeIds=$removeIds currentPhotoId=$currentPhotoId")
            return
        }
        // Taken from the old list, in list order, before it is replaced, so ids that were never in
        // the list are not reported.
        val removedPhotoIds = photos.mapNotNull { item -> item.photoDetail?.id?.takeIf { removeIds.contains(it) } }
        // A new list object replaces the old one, and the adapter is told everything changed.
        photos = result.photos.toMutableList()
        adapter?.notifyDataSetChanged()
        val nextPhotoId = when (outcome) {
            is RemovalOutcome.CurrentKept -> outcome.photoId
            is RemovalOutcome.CurrentRemoved -> outcome.photoId
            else -> null
        }
        val nextIndex = when (outcome) {
            is RemovalOutcome.CurrentKept -> outcome.index
            is RemovalOutcome.CurrentRemoved -> outcome.index
            else -> -1
        }
        LogcatLogger.d("PreviewDeleteDiag", "remove_resolved removedCurrent=${removedPhotoIds.contains(currentPhotoId)} nextPhotoId=$nextPhotoId nextIndex=$nextIndex countAfter=${photos.size}")
        // Listeners learn of the removed ids before the pager moves.
        photoActionListener?.onPhotosNotified(NotifyPhotos(mIsRemove = true, ids = removedPhotoIds))
        // The third argument is whether the pager position changed. A changed position makes
        // moveToPhoto jump straight there; an unchanged one makes it rebuild the pager through
        // loadPhotos, so the page at that position shows the new item.
        when (outcome) {
            is RemovalOutcome.CurrentKept ->
                moveToPhoto(outcome.photoId, "remove_non_current", pagerIndex != outcome.index, outcome.index)
            is RemovalOutcome.CurrentRemoved ->
                moveToPhoto(outcome.photoId, "remove_current", pagerIndex != outcome.index, outcome.index)
            // The cached photo is cleared to null and -1 before the dialog closes.
            RemovalOutcome.AllRemoved -> {
                viewModel?.updateCurrentPhoto(null, -1, "dismiss")
                dismiss()
            }
            RemovalOutcome.Unchanged -> Unit
        }
    }

    /**
     * Binds the pager's current item to its page as the page becomes current (the pager resumes it,
     * also after a swipe). Pages whose tag does not match the current position and item are ignored,
     * so off-screen pages created by the offscreen limit are bound only once they become current.
     */
    fun onPageFragmentCreated(fragment: Fragment) {
        val currentItem = mBinding.viewPager2.currentItem
        val item = photos.getOrNull(currentItem)
        if (item != null && fragment is PreviewMediaBasePage) {
            if (fragment.tag == PreviewPageTags.create(currentItem, item)) {
                // When the same page is already bound and the view model holds this item at this
                // index, a repeated callback changes nothing and nothing reloads.
                if (currentFragment === fragment) {
                    val vp = viewModel
                    if (vp?.photoItem === item && vp != null && vp.currentIndex == currentItem) {
                        return
                    }
                }
                viewModel?.updateCurrentPhoto(item, currentItem, "fragment_created")
                currentFragment = fragment
                // Page state is set up only while the fragment is attached. Otherwise only the
                // view model and currentFragment change.
                if (fragment.isAdded) {
                    fragment.onNetwork()
                    val pageViewModel = fragment.containerModel
                    // The page's container model loads photos through this page's preview view.
                    pageViewModel.photoLoader = fragment.previewView
                    if (pageViewModel.photoItem !== item) {
                        pageViewModel.updateCurrentPhoto(item, pageViewModel.currentIndex, "fragment_selected")
                    }
                    fragment.viewModel.photoInfo = item.photoDetail
                    fragment.viewModel.isSelected = true
                    // Cached detail state belongs to the previous photo
                    if (fragment.photoItem.photoDetail?.id != item.photoDetail?.id) {
                        fragment.infoLoaded = false
                        fragment.loadedInfo = null
                    }
                    // A page that is not ready yet loads its media; a ready one is reloaded
                    // through the helper.
                    if (!fragment.isPageReady) {
                        fragment.loadMedia(false)
                    } else {
                        PreviewPageHelper.reload(fragment)
                    }
                    // Without a detail, the page polls every two seconds, starting at once. The
                    // null check keeps it to one poller per page.
                    if (item.photoDetail == null && fragment.refreshTask == null) {
                        fragment.refreshTask = fragment.timerThreadPool.scheduleWithFixedDelay(
                            PreviewRefreshTask(fragment), 0L, 2L, TimeUnit.SECONDS
                        )
                    }
                    fragment.gestureHelper().reset()
                    // Controls are hidden again on every page change.
                    fragment.previewDialog.setControlVisible(false, true)
                    fragment.previewView?.onSelected()
                    fragment.onPageShown()
                }
            }
        }
    }

    private class ToastCollector(private val dialog: PhotoPreviewDialog) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            ToastUtil.show(dialog, value)
        }
    }

    fun fixViewPagerRecycler() {
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("p")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(mBinding.viewPager2) as RecyclerView

            val nestedField = RecyclerView::class.java.getDeclaredField("o0")
            nestedField.isAccessible = true
            nestedField.set(recyclerView, nestedField.get(recyclerView) as Int)
        } catch (_: Exception) {
        }
    }

    /**
     * Taps on the root act like taps on the content.
     */
    override fun onRootClick(view: View) = onContentClick(view)

    /**
     * While the view model is pending, a tap only hides the current page's controls and clears its
     * pending flag. Otherwise it toggles the control layout.
     */
    override fun onContentClick(v: View) {
        val vp = viewModel
        if (vp != null && vp.isPending) {
            val fragment = currentFragment
            fragment?.previewView?.setControlsVisible(false, true)
            fragment?.containerModel?.isPending = false
            return
        }
        toggleControlLayout()
    }

    /**
     * toggleVisibility returns the new state. That state is emitted on controlToggled, which
     * ControlVisibilityCollector turns into the page's bottom inset.
     */
    fun toggleControlLayout() {

        try {
        mBinding.layoutControl.toggleVisibility().let{ visible ->
            launch {
                viewModel?.defAction?.controlToggled?.emit(visible)
            }
            mBinding.mBackground.setBackgroundColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack()
                    .getColor(R.color.fn_bg_black)
            )
        }
        }catch (e: Exception){
        }
    }


    /**
     * Keeps the control layout's progress in step with the pager.
     */
    private class PreviewPageChangeCallback(private val dialog: PhotoPreviewDialog) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            // Once scrolling settles, the progress is reset to zero for whatever item is current.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                val position = dialog.mBinding.viewPager2.currentItem
                dialog.mBinding.layoutControl.setVideoProgress(position, 0L, 0L, false)
            }
        }

        /**
         * The progress is reset for every selection. A position outside the list stops there
         * without touching the view model.
         */
        override fun onPageSelected(position: Int) {
            val photo = dialog.photos.getOrNull(position)
            if (photo == null) {
                dialog.mBinding.layoutControl.setVideoProgress(position, 0L, 0L, false)
                return
            }
            dialog.mBinding.layoutControl.setVideoProgress(position, 0L, 0L, false)
            // 选中页变化时，立即更新 ViewModel 里缓存的当前作品对象（PhotoItem + 索引）。
            dialog.viewModel?.updateCurrentPhoto(photo, position, "page_selected")
        }
    }

    /**
     * Receives the single-photo fetch from showPhotoLoadingOnly. Success builds a one-item list at
     * index 0 and builds the pager. Failure or a null item goes to releaseResources, which
     * dismisses when no page is bound.
     */
    private class PhotoPreviewDialogCallback(private val dialog: PhotoPreviewDialog) : DefaultPhotoCallback {
        override fun invoke(success: Boolean, item: PhotoItem?) {
            dialog.mBinding.globalLoading.root.visibility = View.GONE
            if (success && item != null) {
                val photo = listOf(item)
                dialog.photos = photo.toMutableList()
                dialog.initialIndex = 0
                dialog.loadPhotos()
            } else {
                dialog.releaseResources()
            }
        }


    }

    override fun setControlVisible(isVisible: Boolean, allowOpe: Boolean) {
        mBinding.layoutControl.setControlVisible(isVisible, allowOpe)
    }

    /**
     * Entering immersive mode hides the controls. Leaving it toggles them rather than showing
     * them, so the result depends on their state at that moment.
     */
    override fun onImmersiveChanged(immersive: Boolean) {
        viewModel?.setImmersive(immersive)
        if (immersive) {
            mBinding.layoutControl.visibility = View.GONE
            return
        }
        mBinding.layoutControl.toggleVisibility()
    }

    override fun getDependency(): PreviewDependency {
        return mIPreViewDepend
    }

    /**
     * The overlay is made clickable so taps do not reach the pager beneath it while it shows.
     */
    fun showLoading(loading: String) {
        mBinding.globalLoading.apply {
            statusHintContent.text = loading
            root.visibility = View.VISIBLE
            root.isClickable = true
        }
    }

    /**
     * Each subscription runs in its own flowLaunch. The view model's flows are collected only if
     * viewModel is already set when the block runs, and most are tied to the lifecycle through
     * flowWithLifecycle.
     */
    override fun initEvent() {
        dialog?.setOnKeyListener(this)
        flowLaunch {
            viewModel
                ?.defAction
                ?.finishPage
                ?.flowWithLifecycle(lifecycle)
                ?.collect(PageFinishCollector(this@PhotoPreviewDialog))
        }
        flowLaunch {
            viewModel
                ?.defAction
                ?.globalLoading
                ?.flowWithLifecycle(lifecycle)
                ?.collect(LoadingTextCollector(this@PhotoPreviewDialog))
        }
        flowLaunch {
            viewModel
                ?.defAction
                ?.dismissLoadingFlow
                ?.flowWithLifecycle(lifecycle)
                ?.collect(LoadingHideCollector(this@PhotoPreviewDialog))
        }
        flowLaunch {
            viewModel
                ?.defData
                ?.removeIdsFlow
                ?.flowWithLifecycle(lifecycle)
                ?.collect(RemovedIdsCollector(this@PhotoPreviewDialog))
        }
        // The sync bus is collected without flowWithLifecycle, so it is also followed while the
        // dialog is stopped.
        flowLaunch {
            GlobalDataSyncBus.syncFlow
                .collect(DataSyncCollector(this@PhotoPreviewDialog))
        }
        flowLaunch {
            viewModel?.defUI?.showToast
                ?.flowWithLifecycle(lifecycle)
                ?.collect(ToastCollector(this@PhotoPreviewDialog))
        }
        flowLaunch {
            viewModel
                ?.defAction
                ?.userInputLocked
                ?.flowWithLifecycle(lifecycle)
                ?.collect(UserInputCollector(this@PhotoPreviewDialog))
        }
        // Person previews also follow the host's removed ids. The host activity must be a
        // PersonDetailActivity, or the cast throws.
        if (mIPreViewDepend.previewType == PreviewType.PERSON) {
            flowLaunch {
                (requireActivity() as PersonDetailActivity)
                    .viewModel
                    .photoState()
                    .removedIds
                    .collect(SelectedIndexCollector(this@PhotoPreviewDialog))
            }
        }
        flowLaunch {
            viewModel
                ?.defAction
                ?.controlToggled
                ?.flowWithLifecycle(lifecycle)
                ?.collect(ControlVisibilityCollector(this@PhotoPreviewDialog))
        }
        // The list that loadPhotos polls for (getAllPhotos): its day rows become the pages.
        flowLaunch {
            viewModel?.defData?.loadingFlow?.flowWithLifecycle(lifecycle)?.collect { loaded ->
                val days = loaded?.days
                // Rows are taken only while polling. Once loadPhotos has built the pager it clears
                // hideFuture, so later emissions are ignored.
                if (hideFuture != null && !days.isNullOrEmpty()) {
                    photos = days.toMutableList()
                    loadPhotos()
                }
            }
        }
    }


    /**
     * Shows the photo at index delta only if its id equals optId; otherwise nothing happens.
     * lastKnownPath is the reason tag given to updateCurrentPhoto. With isVideo true the pager
     * jumps there without animation; otherwise the pager is rebuilt at that index.
     */
    fun moveToPhoto(optId: Long, lastKnownPath: String, isVideo: Boolean, delta: Int) {
        val targetIndex = delta
        var targetPhoto = photos.getOrNull(targetIndex)
        val pid = targetPhoto?.photoDetail?.id
        if (pid != optId) {
            targetPhoto = null
        }
        if(targetPhoto !=null){
            viewModel?.updateCurrentPhoto(targetPhoto, targetIndex, lastKnownPath)
            if (isVideo) {
                mBinding.viewPager2.setCurrentItem(delta,false)
                return
            }
            // loadPhotos rebuilds the pager at initialIndex, so it goes to the target too.
            initialIndex = targetIndex
            // Cleared so that loadPhotos keeps the target index. With a target index of 0 and a
            // non-empty id, it would otherwise look the index up again by the holder's id.
            initialPhotoId = ""
            // Posted, so the rebuild runs from the pager's message queue after this call returns.
            mBinding.viewPager2.post{
                loadPhotos()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!callbackRegistered) {
            childFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, false)
            callbackRegistered = true
        }
        val vp = viewModel
        if (vp != null) {
            mBinding.layoutControl.bindViewModel(vp)
            vp.listener = photoActionListener
            // Depends on initView having created deleteWithLocalExecutionHost.
            deleteWithLocalExecutionHost.bind(vp)
        }

        val tp = tp()
        // A negative index with a photo id means the photo is not in the list yet. Its detail is
        // fetched, and PhotoPreviewDialogCallback then builds a one-photo pager.
        if (initialIndex < 0 && initialPhotoId.isNotEmpty()) {
            showPhotoLoadingOnly()
        } else {
            loadPhotos()
        }

        if (viewModel?.previewType == PreviewType.RECYCLENBIN) {
            mBinding.layoutControl.showRestoreMode()
        }
        // The menu is set up only when the holder supplies a config.
        tp.menuConfig?.let {
            mBinding.layoutControl.setupMenu(it, tp)
        }
    }

    private fun tp(): DraggablePhotoHolder = mIPreViewDepend

    /**
     * With a pending page, the first call only hides its controls and clears the flag. A later
     * call plays the page's exit animation, whose end dismisses through onZoomReset, or dismisses
     * at once when no page is bound.
     */
    override fun releaseResources() {
        val fragment = currentFragment
        if (fragment?.containerModel?.isPending == true) {
            fragment?.previewView?.setControlsVisible(false, true)
            fragment?.containerModel?.isPending = false
            return
        }
        if (fragment != null) {
            fragment.startExitAnimation()
        } else {
            dismiss()
        }
    }

    /**
     * offset 0 leaves the controls opaque and 1 makes them invisible.
     */
    override fun onSlideOffset(offset: Float) {

        mBinding.layoutControl.alpha = 1 - offset

    }

    override fun getAppCompatActivity(): AppCompatActivity {
        return hostActivity as AppCompatActivity
    }

    /**
     * Maps alpha 0..255 to 0..1 for the background and controls, e.g. 128 gives about 0.5. At 255
     * the host may rotate with the user's setting until onDestroy restores savedOrientation.
     * Nothing happens while detached or pending.
     */
    override fun setBackgroundAlpha(alpha: Int) {
        if (isDetached) return
        val isFinishing = viewModel?.isPending == true
        if (isFinishing) return

        val normalizedAlpha = alpha / 255f
        mBinding.mBackground.alpha = normalizedAlpha
        mBinding.layoutControl.alpha = normalizedAlpha
        if (normalizedAlpha >= 1f) {
            hostActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    override fun onDismissEnd() {

    }

    override fun updateOriginState(loading: Boolean, loaded: Boolean) {
        mBinding.layoutControl.setOriginLoading(loading, loaded)
    }

    /** A page's drag on its way out fades the controls with it. */
    override fun onScrollProgress(progress: Float) = onSlideOffset(progress)

    override fun onAlphaChanged(alpha: Int) = setBackgroundAlpha(alpha)

    /** The page's exit animation back to the opener's grid has ended. */
    override fun onZoomReset() {
        dismiss()
    }
    override fun onDismissDrag() {

    }

    override fun onDismissStart() {

    }

    override fun getSelf(): PhotoPreviewDialog {
        return this
    }

    /**
     * No window dimming; the dialog's own background view carries the darkening through its alpha.
     */
    override val dimAmount: Float get() = 0f

    override fun getAnimationStyle(): Int = 0

    /**
     * Must run before onViewCreated and initEvent read viewModel, deleteWithLocalExecutionHost and
     * the pager setup made here.
     */
    override fun initView() {
        savedOrientation = hostActivity.requestedOrientation
        dialog?.setOnKeyListener(ClickHandler2(this))
        fixViewPagerRecycler()
        val vp = ViewModelProvider(this).get(PreviewContainerViewModel::class.java)
        val tp = tp()
        // -1 stands for a holder without a related id.
        vp.relatedId = tp.relatedId?.toLong() ?: -1L
        viewModel = vp
        deleteWithLocalExecutionHost = ViewModelBinder(this, this, DeleteActionHandler(this), DeleteCallback(this, 1), ClickHandler(this, 0))

        // Copied into the view model before the pager is built.
        viewModel?.initialIndex = initialIndex
        viewModel?.previewType = tp.previewType
        fixViewPagerRecycler()
        mBinding.viewPager2.apply {
            // Up to two pages on each side stay created; onPageFragmentCreated binds them only
            // once their tag matches the current position.
            offscreenPageLimit = 2
            // Pager state is not saved; pages are always rebuilt from photos.
            isSaveEnabled = false
            registerOnPageChangeCallback(pageChangeCallback)
        }
        mBinding.layoutControl.setOriginImageListener(object : OriginImageListener {
            // Clears the current image first, so a page without an origin url ends up cleared with
            // nothing loaded. The original is loaded rotated when the rotation is positive, and
            // otherwise keeping the placeholder.
            override fun onLoadOrigin() {
                val fragment = currentFragment ?: return
                val photoInfo = fragment.photoItem
                val gloadViewer = fragment.previewView
                val imageView = gloadViewer?.zoomView
                if (imageView != null) {
                    Glide.with(imageView).clear(imageView)
                }
                val originalUrl = photoInfo.originUrl ?: return
                fragment.showOriginLoading()
                val rotation = photoInfo.rotation
                if (rotation > 0) {
                    val zoomView = fragment.previewView?.zoomView
                    if (zoomView != null) {
                        zoomView.loadRotated(originalUrl, rotation, OriginImageCallbacks.listenerFor(originalUrl))
                    }
                } else {
                    val zoomView = fragment.previewView?.zoomView ?: return
                    zoomView.loadKeepingPlaceholder(originalUrl, OriginImageCallbacks.listenerFor(originalUrl))
                }
            }
        })
    }

    override fun getControlLayout(): PreviewControlLayout {
        return mBinding.layoutControl
    }

    /**
     * Confirming deletes the item at the pager's current position and dismisses. Both branches do
     * the same, whatever i is.
     */
    private class DeleteCallback(private val dialog: PhotoPreviewDialog, private val i: Int) : PageStateView.LoadingViewCallback,
        (GalleryRequestHolder.RecognitionResult) -> Unit {
        /** A local delete's failure is told as on the other pages. */
        override fun invoke(result: GalleryRequestHolder.RecognitionResult) = ErrorHandler(dialog.requireActivity()).invoke(result)

        override fun onConfirm() {
            when (i) {
                0 -> {
                    dialog.viewModel?.delete(dialog.mBinding.viewPager2.currentItem)
                    dialog.dismiss()
                }
                else -> {
                    dialog.viewModel?.delete(dialog.mBinding.viewPager2.currentItem)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * On back-key release it does nothing while the view model is pending. Otherwise it clears a
     * pending page state, with the page's cached info, or calls the dialog's releaseResources. It
     * never consumes the key, so the dialog's own back handling still runs.
     */
    private class ClickHandler2(val dialog: PhotoPreviewDialog) : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event != null && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                val vp = this@ClickHandler2.dialog.viewModel
                if (vp != null) {
                    if (vp.isPending) return false
                }
                releaseResources()
                return false
            }
            return false
        }

        private fun releaseResources() {
            val fragment = this@ClickHandler2.dialog.currentFragment
            if (fragment?.containerModel?.isPending == true) {
                fragment?.previewView?.setControlsVisible(false, true)
                fragment?.containerModel?.isPending = false
                fragment?.infoLoaded = false
                fragment?.loadedInfo = null
            } else {
                this@ClickHandler2.dialog.releaseResources()
            }
        }
    }

    /**
     * With i 0, a click shows origin loading on the current page and calls its onPayInfoLoaded.
     * Any other i resets the drag parameters and forwards the click as one on the bottom bar's
     * delete button.
     */
    private class ClickHandler(val dialog: PhotoPreviewDialog, private val i: Int) : View.OnClickListener,
        (GalleryRequestHolder.RecognitionResult) -> Unit {
        /** A local delete's outcome: a failure is told as on the other pages. */
        override fun invoke(result: GalleryRequestHolder.RecognitionResult) = ErrorHandler(dialog.requireActivity()).invoke(result)

        override fun onClick(view: View?) {
            when (i) {
                0 -> {
                    dialog.currentFragment?.let { fragment ->
                        fragment.showOriginLoading()
                        fragment.onPayInfoLoaded()
                    }
                }
                else -> {
                    dialog.mBinding.layoutControl.apply {
                        setDefaultDraggableParams()
                        onClick(mBinding.layoutBottom.mBinding.ngDelete)
                    }
                }
            }
        }
    }

    /**
     * Full alpha puts the loading overlay on an opaque background. The holder's photoId must parse
     * as a Long.
     */
    private fun showPhotoLoadingOnly() {
        setBackgroundAlpha(255)
        showLoading("")
        viewModel?.getPhotoDetail(tp().photoId.toLong(), PhotoPreviewDialogCallback(this))
    }

    override fun onDataLoaded() {

    }

    /**
     * Playing hides the controls if they show; any other state shows them if they are hidden.
     */
    override fun onStateChanged(playState: VideoPlayState, error: VideoError?) {

        if (playState == VideoPlayState.STATE_PLAYING) {
            if (mBinding.layoutControl.isControlsShown()) {
                toggleControlLayout()
            }
        } else {
            if (!mBinding.layoutControl.isControlsShown()) {
                toggleControlLayout()
            }
        }
    }


    /**
     * With photos present, it stops polling and builds a fresh adapter at initialIndex. With none,
     * it shows loading and starts the once-a-second getAllPhotos poll, whose rows come back
     * through loadingFlow in initEvent.
     */
    fun loadPhotos() {
        if (photos.isNotEmpty()) {
            // Polling stops once there is a list to show.
            hideFuture?.takeIf { !it.isCancelled }?.cancel(true)
            hideFuture = null

            // 过滤掉 Header，不参与预览列表
            photos = photos.filter { it.itemType != ItemType.Header }.toMutableList()

            val tp = tp()
            // Example: with initialIndex 0 and holder id "42", the index becomes the position of
            // the item whose id is 42, or -1, which dismisses below.
            if (initialIndex <= 0 && initialPhotoId.isNotEmpty()) {
                initialIndex = photos.indexOfFirst {
                    it.photoDetail?.id.toString() == tp.photoId
                }
            }

            if (initialIndex < 0) {
                dismiss()
                return
            }
            val photoItem = photos[initialIndex]
            val draggableParams = photoItem.draggableParams
            // The holder gets the start item's drag parameters and anchor.
            tp.setDraggableParams(draggableParams, tp.anchorOf(photos[initialIndex]))
            mBinding.globalLoading.root.visibility = View.GONE
            // Every call makes a new adapter, so all pages are recreated.
            adapter = PhotoPreviewAdapter(this, childFragmentManager, lifecycle)
            mBinding.viewPager2.adapter = adapter
            mBinding.viewPager2.setCurrentItem(initialIndex,false)
        } else {
            setBackgroundAlpha(255)
            showLoading("")
            // Polling starts only once; later calls with an empty list keep the running task.
            if (hideFuture == null) {
                hideFuture = scheduler.scheduleWithFixedDelay({
                    viewModel?.getAllPhotos()
                }, 0, 1, TimeUnit.SECONDS)
            }
        }
    }

    /**
     * Reads the host activity's configuration rather than newConfig. Portrait restyles the bars
     * and leaves fullscreen; any other orientation sets fullscreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = (hostActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        dialog?.window?.let { window ->

            if (isPortrait) {
                SystemBarsStyler.styleStatusBarForTheme(window, 2)
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    override fun applyWindowParams() {
        dialog?.window?.let {
            ThemeUiHelper.applyWindowStyle(4, it, true)
            SystemBarsStyler.styleStatusBarForTheme(it, 2)
        }
        // The full-screen size comes after the bars: styling them installs the window's decor, which for the floating
        // dialog theme makes the window wrap its content (first measured 320 dp wide, the pager kept a page's edge there).
        super.applyWindowParams()
    }

    /**
     * Pairs with the registration in onViewCreated.
     */
    override fun onDestroyView() {
        if (callbackRegistered) {
            childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallback)
            callbackRegistered = false
        }
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling task if it is still running.
        hideFuture
            .takeIf { it?.isCancelled == false}
            ?.cancel(true)
        hideFuture = null
        // The scheduler cannot run tasks again after this.
        scheduler.shutdownNow()

        // Gives the host back the orientation saved in initView.
        hostActivity.apply { requestedOrientation = savedOrientation }
    }

}
