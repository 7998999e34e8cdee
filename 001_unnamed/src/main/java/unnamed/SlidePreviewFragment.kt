/*
 * Shows the holder's photos as a full-screen slideshow dialog: a ViewPager2 driven by a looping
 * PhotoCarousel, opened and closed with circular reveal animations. initView builds the pieces in
 * order: the index selector (random or circular, per the stored setting), an AutoPlayer with its
 * interval ticker, the carousel and, last, the SlidePlayController; onViewCreated then hooks
 * lifecycle callbacks into the fragment managers. Image and video events from the slides set
 * AutoPlayer flags and restart or cancel its ticker, and onVideoCompleted moves the pager one
 * position on once the interval has elapsed. dismiss starts the closing reveal, and the dialog
 * really closes only when that animation ends.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.DialogSlidePreviewLayoutBinding
import com.welririx.trimphotolib.module.slide.widget.SlideControlLayout
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import kotlin.math.hypot

// unnamed.SlidePreviewFragment
class SlidePreviewFragment(
    cxt: Context,
    mIPreViewDepend: DraggablePhotoHolder,
) : SlideDialog,
    BaseFragmentDialog2<DialogSlidePreviewLayoutBinding>(cxt) {

    /**
     * Created at the end of initView, so it is null before that and every use is null-safe.
     */
    var slidePlayController: SlidePlayController? = null
    val mIPreViewDepend: DraggablePhotoHolder = mIPreViewDepend
    /**
     * Read once at construction; a null list from the holder becomes empty, and the index
     * selectors are then sized 0.
     */
    val photoList: List<PhotoItem> = mIPreViewDepend.photoList.orEmpty()
    /**
     * Set by bindCurrentPage; while it is null, onBackPressed ends the show instead of closing a
     * page.
     */
    var currentPage: SlideMediaPage? = null
    /**
     * Weak, so a source view that has been collected makes the opening reveal be skipped rather
     * than kept alive by this dialog.
     */
    var sourceViewRef: WeakReference<View>? = null
    /**
     * Stops dismiss from starting a second closing animation; cleared in DismissAnimatorListener
     * when the animation ends.
     */
    var isDismissing = false
    /**
     * Starts true and is cleared only when the opening reveal ends or is skipped.
     */
    var isAnimating = true
    /**
     * Its lastItem and lastPage are cleared whenever a page is bound and again in onDestroyView.
     */
    val stateHolder = PhotoDateStateHolder()
    var viewModel: PhotoDateState? = null
    var carousel: PhotoCarousel? = null
    /**
     * Replaced by bindContentData when it rebuilds the order; the carousel's IndexStepper and the
     * AutoPlayer are rebuilt with it.
     */
    var indexSelector: IndexSelector? = null
    // The managers registered in onViewCreated; named apart from getFragmentManagers() on the JVM.
    @get:JvmName("registeredFragmentManagers")
    @set:JvmName("registerFragmentManagers")
    var fragmentManagers: List<FragmentManager> = emptyList()
    var autoPlayer: AutoPlayer? = null
    /**
     * The stored value is in seconds: the default 5 gives 5000 ms, a stored 3 gives 3000 ms. Read
     * only at construction; bindContentData reads the setting again itself.
     */
    val playIntervalMs = UserSession.get().getInt(LoginInfoHelper.get("slidePlayVelocityKey"), 5) * 1000L
    /**
     * Switched to AUTO by onVideoCompleted when it advances the pager.
     */
    var playMode: AutoPlayer.PlayMode = AutoPlayer.PlayMode.MANUAL
    var isAutoSwitching = false
    /** Set while the user drags the pager; the idle state after a drag resumes the slideshow. */
    var scrolling = false
    /**
     * Written back to the activity's requestedOrientation in onDestroy.
     */
    var restoreOrientation = 1
    /**
     * Called once with true after the opening reveal ends, then cleared; the path that skips the
     * reveal does not call it.
     */
    var onRevealEnd: ((Boolean) -> Unit)? = null
    /** Ends the show when the user leaves it with no slide on screen; without one the show closes itself. */
    var onSlideEnd: (() -> Unit)? = null
    /**
     * Both callbacks keep a reference to this dialog; they are unregistered in onDestroyView and
     * dismiss.
     */
    val fragmentCallbacks = PreviewFragmentCallbacks(this)
    val pageChangeCallback = SlidePreviewPageChangeCallback(this)
    // The names the pages, the control bar and the callers give these parts.
    val photoItems get() = photoList
    val loopAdapter get() = carousel
    /**
     * Delegated to the property reference, so reading or writing currentFragment works on
     * currentPage itself; anchorView and zoomViewRef share sourceViewRef the same way.
     */
    var currentFragment by ::currentPage
    val previewController get() = slidePlayController
    val pendingState get() = stateHolder
    fun previewHost() = getControlPanel()
    var anchorView by ::sourceViewRef
    var zoomViewRef by ::sourceViewRef

    /** Whether the slideshow is still on the slide it was opened on. */
    fun isFirstPlay(): Boolean = carousel?.let { it.currentPosition == it.startPosition } ?: true

    /**
     * Takes the stored settings again (interval, and with [needAllData] the order) and plays on;
     * without [keepPosition] the slide on screen starts its interval over.
     */
    fun bindContentData(keepPosition: Boolean, needAllData: Boolean) {
        val random = UserSession.get().getBoolean(LoginInfoHelper.get("slideRandomPlayKey"), false)
        viewModel?.isRandomPlay = random
        if (needAllData) {
            // The new selector is sized to the current photo list.
            val selector = if (random) RandomIndexSelector(photoList.size) else CircularIndexer(photoList.size)
            indexSelector = selector
            // The stepper gets the selector only when it is random; for the circular one the safe
            // cast passes null.
            carousel?.indexProvider = IndexStepper(selector as? RandomIndexSelector, this)
            // Keeps the old state provider and ticker but swaps in the new selector; when there is
            // no AutoPlayer yet this stays null.
            autoPlayer = autoPlayer?.let { AutoPlayer(it.stateProvider, selector, it.ticker) }
        }
        autoPlayer?.ticker?.intervalMs = UserSession.get().getInt(LoginInfoHelper.get("slidePlayVelocityKey"), 5) * 1000L
        if (!keepPosition) autoPlayer?.reset()
        resume()
    }

    /** The play mode changed by hand: the loop holds until the new slide reports. */
    fun onPlayModeChanged() = pauseSlide()

    override fun stopAutoPlay() = pauseSlide()

    // A slide that cannot load still gets its time, so the show goes on.
    override fun onImageFailed() = onImageShown()

    override fun onMotionPlaybackStarted() = onVideoStarted()

    override fun onMotionPlaybackPaused() = onVideoPaused()

    override fun onMotionPlaybackCompleted() = onVideoCompleted()

    /** A drag that did not dismiss the slide ends: the background is opaque again. */
    override fun resetZoom() = setAlpha(255)

    /** The controls fade as the slide's info panel scrolls up over them. */
    override fun updateScrollProgress(progress: Float) {
        // The progress is clamped first: 0.4 gives alpha 0.6, and 1.5 gives 0.
        mBinding.layoutControl.alpha = 1f - progress.coerceIn(0f, 1f)
    }

    /**
     * Listens to the closing reveal and performs the real dismissal once it finishes.
     */
    private inner class DismissAnimatorListener(
        private val layout: ConstraintLayout,
        private val owner: SlidePreviewFragment,
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            owner.currentPage?.onExitAnimationStart()
            owner.isAnimating = true
        }

        override fun onAnimationEnd(animation: Animator) {
            layout.visibility = View.INVISIBLE
            owner.isDismissing = false
            owner.isAnimating = false
            // Calls the base dismiss, not the override, so the closing animation is not started
            // again.
            super@SlidePreviewFragment.dismiss()
        }
    }

    /**
     * Cancelling the ticker keeps the slide from advancing while its video is paused.
     */
    override fun onVideoPaused() {
        autoPlayer?.let {
            it.isVideoPlaying = false
            it.ticker.cancel()
        }
    }

    /**
     * The activity's support manager comes first and the child manager second, unless they are the
     * same object; requireActivity throws when the dialog is not attached.
     */
    fun getFragmentManagers(): List<FragmentManager> {
        val parent = requireActivity() as AppCompatActivity
        val p = parent.supportFragmentManager
        return buildList {
            add(p)
            if (childFragmentManager != p) {
                add(childFragmentManager)
            }
        }
    }

    /**
     * Marks the controller as paused by the user and stops the interval countdown; both are
     * cleared by resume.
     */
    fun pauseSlide() {
        slidePlayController?.isPausedByUser = true
        autoPlayer?.ticker?.cancel()
    }

    /**
     * index is a pager position; getRealPosition maps it to an index into the carousel's items.
     */
    fun bindCurrentPage(index: Int, loopAdapter: PhotoCarousel, preload: Boolean) {
        // Pending transactions run first so that the fragment for this position exists before the
        // lookup.
        for (mgr in getFragmentManagers()) {
            mgr.executePendingTransactions()
        }
        val id = loopAdapter.getRealPosition(index)
        val media = loopAdapter.items[id]
        val page = findMediaPage(loopAdapter, index)
        if (page != null) {
            stateHolder.lastItem = null
            stateHolder.lastPage = null
            currentPage = page
            page.showItem(media)
        } else if (preload) {
            // When the page is not created yet and preload is set, the bind is retried in a
            // runnable posted to the pager.
            mBinding.viewPager2.post(DeferredCallRunnable(this, index, loopAdapter))
        }
    }

    override fun onVideoBuffering() = Unit

    /**
     * First tries the tag ViewPager2's FragmentStateAdapter gives its fragments, "f" plus the item
     * id, then the first SlideMediaPage whose position equals index; managers are searched in
     * getFragmentManagers order.
     */
    fun findMediaPage(loopAdapter: PhotoCarousel, index: Int): SlideMediaPage? {
        val itemId = loopAdapter.getItemId(index)
        val lookups = getFragmentManagers().map { fm ->
            FragmentLookup(
                fm.findFragmentByTag("f$itemId"),
                fm.fragments
            )
        }

        for (lookup in lookups) {
            val taggedFragment = lookup.taggedFragment
            val page = if (taggedFragment is SlideMediaPage) {
                taggedFragment
            } else {
                lookup.fragments
                    .filterIsInstance<SlideMediaPage>()
                    .firstOrNull { it.position == index }
            }
            if (page != null) {
                return page
            }
        }
        return null
    }

    override fun getControlPanel(): SlideControlLayout {
        return mBinding.layoutControl
    }

    /**
     * Opens (show = true) or closes the dialog with a circular reveal on the root; nothing runs
     * while the root is detached.
     */
    fun runRevealAnimation(show: Boolean) {
        val root = mBinding.root
        if (!root.isAttachedToWindow) return

        // The diagonal covers the whole root from any centre: 1080 by 1920 gives about 2203 px.
        val maxRadius = hypot(
            mBinding.root.width.toDouble(),
            mBinding.root.height.toDouble()
        ).toFloat()

        if (show) {
            // Without a source view the reveal is skipped, but playback still starts and
            // RevealEndRunnable is still posted.
            val view = sourceViewRef?.get() ?: run {
                mBinding.root.postDelayed(RevealEndRunnable(this), 500L)
                slidePlayController?.start()
                isAnimating = false
                return
            }

            // Centre of the source view in window coordinates: left 100 and width 200 give cx 200.
            val (cx, cy) = IntArray(2).also { view.getLocationInWindow(it) }.let { loc ->
                loc[0] + view.width / 2 to loc[1] + view.height / 2
            }
            val rawRadius = 10f
            // 10 dp in pixels: 30 px at density 3.
            val tempRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, rawRadius, resources.displayMetrics
            )

            // anim1 holds the small circle for 120 ms; anim2 then grows it to full size in 480 ms
            // while the root fades in over 300 ms.
            val anim1 = ViewAnimationUtils.createCircularReveal(root, cx, cy, tempRadius, tempRadius).apply {
                duration = 120L
            }
            val anim2 = ViewAnimationUtils.createCircularReveal(root, cx, cy, tempRadius, maxRadius).apply {
                duration = 480L
                interpolator = AccelerateInterpolator()
            }
            root.alpha = 0f
            val fadeIn = ObjectAnimator.ofFloat(root, View.ALPHA, 0f, 1f).apply { duration = 300L }
            root.visibility = View.VISIBLE

            AnimatorSet().apply {
                playSequentially(anim1, anim2)
                play(fadeIn).with(anim2)
                start()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        isAnimating = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // When the reveal ends, playback starts, the background turns opaque and
                        // the root's own background transparent, and RevealEndRunnable runs 500 ms
                        // later.
                        mBinding.root.postDelayed(RevealEndRunnable(this@SlidePreviewFragment), 500L)
                        slidePlayController?.start()
                        mBinding.mBackground.alpha = 1f
                        mBinding.root.setBackgroundColor(Color.TRANSPARENT)
                        onRevealEnd?.invoke(true)
                        onRevealEnd = null
                        isAnimating = false
                    }
                })
            }
        } else {
            // The closing target comes from the view model's current item, or else from the photo
            // at the pager's current position mapped through the carousel; the raw position is
            // used when there is no carousel.
            val params = viewModel?.currentItem?.draggableParams
                ?: photoList[carousel?.getRealPosition(mBinding.viewPager2.currentItem) ?: mBinding.viewPager2.currentItem].draggableParams

            // The holder updates the drag params for the current item's position, or for 0 when
            // there is none; an exception is printed and the close goes on with the params as they
            // were.
            runCatching {
                val item = viewModel?.currentItem
                mIPreViewDepend.fillDragParams(
                    params,
                    if (item != null) mIPreViewDepend.getItemPosition(item) else 0
                )
            }.exceptionOrNull()?.printStackTrace()

            val cx = params.viewLeft + (params.viewWidth / 2)
            val cy = params.viewTop + (params.viewHeight / 2)
            // The circle shrinks from the full diagonal to nothing around the target view's centre
            // over 600 ms.
            val anim = ViewAnimationUtils.createCircularReveal(root, cx, cy, maxRadius, 0f).apply {
                duration = 600L
                interpolator = AccelerateDecelerateInterpolator()
                addListener(DismissAnimatorListener(root, this@SlidePreviewFragment))
            }
            anim.start()
        }
    }

    override fun onVideoProgress(progress: Float) = Unit

    /**
     * Stops the interval countdown and the controller's playback together.
     */
    override fun pause() {
        autoPlayer?.ticker?.cancel()
        slidePlayController?.pause()
    }

    /**
     * A playing video marks the slide as a video page and restarts the countdown.
     */
    override fun onVideoStarted() {
        autoPlayer?.let {
            it.isVideoStarted = true
            it.isVideoPage = true
            it.isVideoEnded = false
            it.isVideoPlaying = true
            it.ticker.restart()
        }
    }

    override fun onUserInteract() {
        slidePlayController?.isPausedByUser = true
    }

    @SuppressLint("RestrictedApi")
    override fun setAlpha(alpha: Int) {
        // Ignored while detached or while a slide is being dragged. 128 gives alpha about 0.5 for
        // both the background and the controls.
        if (isDetached || viewModel?.isDragging == true) return

        val f = alpha / 255f
        mBinding.mBackground.alpha = f
        mBinding.layoutControl.alpha = f
    }

    override fun handleTap(view: View) {
        try {
            // toggleControls returns the new visibility, which the current page is told about in a
            // coroutine; any exception is swallowed.
            val isShow = mBinding.layoutControl.toggleControls()
            launch {
                currentPage?.onControlVisibilityChanged(isShow)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Resets both the controller's playback state and the AutoPlayer.
     */
    override fun resetPlaybackUi() {
        slidePlayController?.applyAction(PlaybackControl.PlaybackAction.RESET)
        autoPlayer?.reset()
    }

    override fun pager(): ViewPager2 = mBinding.viewPager2

    override val binding: SlideControlLayout get() = mBinding.layoutControl

    override fun getDialogContext(): Context = requireContext()

    /**
     * A video whose first frame renders is timed like an image: not a video page, and the
     * countdown restarts.
     */
    override fun onVideoRenderStart() {
        autoPlayer?.let {
            it.isVideoStarted = true
            it.isVideoPage = false
            it.isVideoPlaying = false
            it.ticker.restart()
        }
    }

    override fun onFullScreenChanged(isFullScreen: Boolean) = Unit

    /**
     * Advances only when the countdown has run out and no switch is in progress; otherwise it
     * marks the player as waiting and has the ticker wait for the interval to elapse.
     */
    override fun onVideoCompleted() {
        autoPlayer?.let {
            it.isVideoEnded = true
            it.isVideoPlaying = false

            if (it.ticker.isElapsed()) {
                val provider = it.stateProvider

                // isSwitching keeps a second completion from advancing the pager again before the
                // switch is handled.
                if (!it.isSwitching) {
                    it.isSwitching = true
                    it.isWaiting = false

                    // The selector picks the next photo index from the current one, and the
                    // provider keeps it even when it is out of range and the pager does not move.
                    val next = it.indexSelector.select(provider.index)
                    provider.index = next

                    playMode = AutoPlayer.PlayMode.AUTO
                    pauseSlide()
                    carousel?.let { car ->
                        val pg = mBinding.viewPager2
                        if (next >= 0 && next < car.items.size) {
                            car.isManualScroll = false
                            car.switchMode = PhotoCarousel.SwitchMode.AUTO
                            // The next pager slot is mapped to the chosen photo: from position
                            // 1073741823 the pager moves to 1073741824, which then shows photo
                            // next.
                            val target = car.currentPosition + 1
                            car.mapPosition(target, next, car.positionMap[target])
                            car.currentPosition = target
                            pg.setCurrentItem(target, true)
                        }
                    }
                }
            } else {
                it.isWaiting = true
                it.ticker.awaitElapsed()
            }
        }
    }

    override fun getPreviewDepend(): IPreViewDepend = mIPreViewDepend

    override fun initEvent() {
        // Forwards each play state change to the control bar's play button.
        slidePlayController?.sysCallback = object : SlidePlayController.PlayStateListener {
            override fun onPlayStateChanged(isPlaying: Boolean) {
                mBinding.layoutControl.updatePlayState(isPlaying)
            }
        }
    }

    override fun setPlaybackAction(action: PlaybackControl.PlaybackAction) {
        slidePlayController?.applyAction(action)
    }

    override fun onVideoRelease() = Unit

    /**
     * Window flags are applied again so the fullscreen state follows the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWindowFlags()
    }

    /**
     * Gives the activity back its orientation and stops the controller's play job.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.requestedOrientation = restoreOrientation
        slidePlayController?.playStateListener = null
        slidePlayController?.let {
            it.job?.cancel(null)
            it.job = null
            it.isPlaying = false
            it.playStateListener?.onPlayStateChanged(false)
        }
    }

    override fun onDestroyView() {
        stateHolder.lastItem = null
        stateHolder.lastPage = null
        // Unregisters from the same managers that onViewCreated registered with; the list is then
        // emptied so a second call does nothing.
        fragmentManagers.forEach { it.unregisterFragmentLifecycleCallbacks(fragmentCallbacks) }
        fragmentManagers = emptyList()
        super.onDestroyView()
    }

    /**
     * The countdown stops while the dialog is paused; onResume restarts it through resume.
     */
    override fun onPause() {
        super.onPause()
        pauseSlide()
        currentPage?.onPagePause()
    }

    override fun onResume() {
        super.onResume()
        currentPage?.onPageResume()
        resume()
    }

    override fun onStateChanged(
        state: VideoPlayState,
        error: VideoError?,
    ) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is kept so onDestroyView unregisters from exactly these managers, even if the
        // set would differ later.
        fragmentManagers = getFragmentManagers().also { list ->
            list.forEach { fm ->
                fm.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
            }
        }
        // ViewReadyRunnable runs after the root's next layout.
        mBinding.root.post(ViewReadyRunnable(this))
    }

    override fun onBackPressed() {
        val page = currentPage
        if (page == null) {
            // With no page on screen, onSlideEnd ends the show when it is set; otherwise the
            // dialog dismisses itself.
            onSlideEnd?.invoke() ?: dismiss()
            return
        }

        val player = page.player
        // result is Unit when a player was paused and null when the page has no player.
        val result = if (player != null) {
            player.pause()
            Unit
        } else {
            null
        }
        ValueExt.ifNull(PageCloseAction(page), result)
    }

    /**
     * A shown image is not a video page; the countdown restarts for it.
     */
    override fun onImageShown() {
        autoPlayer?.let {
            it.isVideoStarted = true
            it.isVideoPage = false
            it.isVideoPlaying = false
            it.ticker.restart()
        }
    }

    override fun onVideoSeekComplete() = Unit

    /**
     * Clears the controller's pause and resets the AutoPlayer.
     */
    override fun resume() {
        slidePlayController?.resume()
        autoPlayer?.reset()
    }

    override fun getHostActivity(): AppCompatActivity {
        return requireActivity() as AppCompatActivity
    }

    override fun onVideoIdle() = Unit

    override val dimAmount: Float get() {
        return 0f
    }

    /**
     * The page change callback is removed first so the closing animation does not react to page
     * changes.
     */
    override fun dismiss() {
        if (!isDismissing) {
            isDismissing = true
            mBinding.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
            // Starts the closing reveal; the dialog closes in DismissAnimatorListener when it
            // ends.
            runRevealAnimation(false)
            slidePlayController?.playStateListener = null
            slidePlayController?.let {
                it.job?.cancel(null)
                it.job = null
                it.isPlaying = false
                it.playStateListener?.onPlayStateChanged(false)
            }
        }
    }

    override fun getAnimationStyle(): Int {
        return 0
    }

    /**
     * The order matters: the selector must exist before the AutoPlayer and the carousel, and the
     * controller is created last, with the pager already set up.
     */
    override fun initView() {
        viewModel = ViewModelProvider(this)[PhotoDateState::class.java].apply {
            isRandomPlay = UserSession.get().getBoolean(LoginInfoHelper.get("slideRandomPlayKey"), false)
        }

        indexSelector = if (viewModel?.isRandomPlay == true) {
            RandomIndexSelector(photoList.size)
        } else {
            CircularIndexer(photoList.size)
        }

        val stateProvider = object : PlaybackStateProvider {
            // Playback starts counting from the holder's limit.
            override var index: Int = mIPreViewDepend.limit
        }

        autoPlayer = AutoPlayer(
            stateProvider,
            indexSelector!!,
            ChannelSegments().apply { intervalMs = playIntervalMs },
        )

        // Reads a private field of the pager's inner RecyclerView and writes it back via reflection.
        try {
            val pagerField = ViewPager2::class.java.getDeclaredField("p")
                .apply { isAccessible = true }
                .get(mBinding.viewPager2)
            val recyclerView = pagerField as RecyclerView

            RecyclerView::class.java.getDeclaredField("o0").apply {
                isAccessible = true
                set(recyclerView, get(recyclerView) as Int)
            }
        } catch (_: Exception) {
        }

        with(mBinding.viewPager2) {
            // Two pages on each side stay created, so neighbouring fragments are ready to bind.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(pageChangeCallback)
            setPageTransformer(SlidePageTransformer())
        }

        val parentActivity = requireActivity() as AppCompatActivity
        // Both the IndexStepper and the AutoPlayer share one selector instance.
        val loopAdapter = PhotoCarousel(parentActivity, this, photoList, mIPreViewDepend.limit).apply {
            val selector = indexSelector as? RandomIndexSelector
            indexProvider = IndexStepper(selector, this@SlidePreviewFragment)

            // The looping adapter starts from a large middle position.
            val baseIndex = 1073741823
            startPosition = baseIndex
            currentPosition = baseIndex
            // The start position is mapped to the carousel's startIndex, so that item is the first
            // shown; the anchor gets the same pair.
            val actualSize = startIndex
            positionMap[baseIndex] = actualSize
            anchorPosition = baseIndex
            anchorIndex = actualSize
            LogHelper.debugValue(
                currentPosition,
                "startPosition\u8bbe\u7f6e\u4e3a1073741823, currentPosition=",
                "LoopDataAdapter"
            )
        }

        carousel = loopAdapter

        with(mBinding.viewPager2) {
            // The carousel's own page callback and scroll listener are added next to this
            // dialog's; if the reflection fails, the scroll listener is not attached.
            registerOnPageChangeCallback(loopAdapter.pageChangeCallback)
            try {
                val pagerRv = ViewPager2::class.java.getDeclaredField("p")
                    .apply { isAccessible = true }
                    .get(this) as? RecyclerView
                pagerRv?.addOnScrollListener(loopAdapter.scrollListener)
            } catch (_: Exception) {
            }

            adapter = carousel
            // Jumps to the start position without animation before the auto-play action is posted.
            setCurrentItem(loopAdapter.startPosition, false)
            post(PreviewAutoPlayAction(this@SlidePreviewFragment))
        }

        // Gives the control bar a reference back to this dialog.
        mBinding.layoutControl.fragment = this
        slidePlayController = SlidePlayController(
            mBinding.viewPager2,
            lifecycleScope,
            PageSwitchCallback(this),
        )
    }

    override fun applyWindowParams() {
        super.applyWindowParams()
        updateWindowFlags()
        // Key events of the dialog go to DialogKeyListener.
        dialog?.setOnKeyListener(DialogKeyListener(this))
    }

    /**
     * Anything other than portrait, including no context, sets the fullscreen flag; portrait
     * styles the system bars and clears that flag.
     */
    fun updateWindowFlags() {
        val isPortrait = context?.resources?.configuration?.orientation ==
                Configuration.ORIENTATION_PORTRAIT
        dialog?.window?.let {
            if (!isPortrait) {
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                )
            } else {
                SystemBarsStyler.setBarsMode(it, 2)
                it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }
}
