/*
 * Drives an overview screen from the activity-scoped ReleaseSpaceViewModel. initView wires window
 * insets, the bottom sheet, the card list and the buttons, then render runs once with the current
 * state and again for every uiState emission while the lifecycle allows it. render maps the mode
 * to texts, hero content, list cards and four visibility flags, and stores the mode in
 * currentMode. Only a LOADING to RESULT change goes through animateLoadingToResult; any other
 * change is applied at once by applyContentState, which first cancels running view animators so a
 * stale transition cannot overwrite it. onDestroyView cancels the same animators and the icon
 * spinner.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentReleaseSpaceOverviewBinding
import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceContract
import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import com.welririx.trimphotolib.module.releasespace.view.HeroAnimationListener
import com.welririx.trimphotolib.module.releasespace.view.HeroFrames
import com.welririx.trimphotolib.module.releasespace.view.HeroState
import kotlin.LazyThreadSafetyMode

class ReleaseSpaceOverviewFragment :
    BaseVMFragment<FragmentReleaseSpaceOverviewBinding, ReleaseSpaceViewModel>(), ReleaseSpaceContract {
    /**
     * Scoped to the hosting activity, so every fragment of that activity that asks for this class
     * gets the same instance and state. The NONE mode means the lazy init is unsynchronized, so it
     * must first be touched from the main thread.
     */
    val activityViewModel: ReleaseSpaceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ReleaseSpaceViewModel::class.java]
    }
    private lateinit var overviewAdapter: ReleaseSpaceAdapter
    /**
     * Mode of the last render; null until the first render, so that first call can never count as
     * a LOADING to RESULT change.
     */
    private var currentMode: ReleaseSpaceMode? = null
    private var loadingIconSpinner: LoadingIconSpinner? = null
    /**
     * Holds the list's slide-in animator from animateLoadingToResult so later renders and
     * onDestroyView can cancel it.
     */
    private var contentAnimator: ViewPropertyAnimator? = null
    /**
     * Bottom padding of the list as read in initView; applyBottomPadding adds the bar height to
     * whatever value this holds when its posted block runs, so repeated calls do not pile up.
     */
    var contentPaddingBottom: Int = 0

    override fun initObserve() {
        super.initObserve()
        // flowWithLifecycle stops collection while the lifecycle is below STARTED and resumes it
        // later, so render is never fed states while the fragment is stopped.
        flowLaunch {
            activityViewModel.uiState
                .flowWithLifecycle(lifecycle)
                .collect(::render)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Read first, before applyBottomPadding or anything else in this method changes the list
        // padding.
        contentPaddingBottom = binding.contentPanel.paddingBottom
        loadingIconSpinner = LoadingIconSpinner(binding.tvLoadingIcon)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsPaddingListener(this))
        ViewCompat.requestApplyInsets(binding.root)

        // 等待布局绘制完成后再设置
        binding.root.onLaidOut {
            requestApplySheetLayout()
        }

        // Card toggles and selection changes are passed straight to the shared view model, so the
        // list only reflects state that comes back through render.
        overviewAdapter = ReleaseSpaceAdapter(
            CategoryToggleFunction(
                1, activityViewModel, ReleaseSpaceViewModel::class.java, "toggleOverviewCategory",
                "toggleOverviewCategory(Lunnamed/ReleaseCategory;)V", 0
            ),
            CategorySelectionUpdater(activityViewModel)
        )
        binding.contentPanel.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = overviewAdapter
            // Without an item animator, submitList updates swap rows instantly instead of
            // animating them.
            itemAnimator = null
            // Lets rows draw into the bottom padding that applyBottomPadding reserves for the bar,
            // so the last card can scroll clear of it.
            clipToPadding = false
            // The decoration is added only once, so running this setup again on the same list
            // cannot double the gap.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    TopSpacingDecoration(
                        this@ReleaseSpaceOverviewFragment.resources.displayMetrics.density
                            .times(FIRST_CARD_TOP_GAP_DP).toInt()
                    )
                )
            }
        }
        binding.heroAnimationView.setListener(OverviewHeroListener())
        binding.tvBack.setOnClickListener { requireActivity().finish() }
        binding.tvSetting.setOnClickListener {
            startActivity(Intent(requireContext(), PreferencesSettingActivity::class.java))
        }
        binding.tvReleaseSpaceAction.setOnClickListener { activityViewModel.onActionClick() }
        // Fills the views from the current state at once instead of waiting for the collector's
        // first emission.
        render(activityViewModel.uiState.value)
        activityViewModel.startScanIfNeeded()
    }

    override fun onDestroyView() {
        // ViewPropertyAnimator end actions run only when an animation completes, so cancelling
        // here also drops the GONE updates queued by animateLoadingToResult.
        contentAnimator?.cancel()
        contentAnimator = null
        binding.loadingPill.animate().cancel()
        binding.listSkeletonContainer.animate().cancel()
        binding.heroAnimationView.findViewById<View>(R.id.heroRingContent)?.apply {
            animate().cancel()
        }
        binding.contentPanel.animate().cancel()
        binding.bottomLoadingTipBar.animate().cancel()
        // The spinner's rotation is reset to 0 so the icon is not left at a partial angle.
        loadingIconSpinner?.apply {
            animator().cancel()
            iconView.rotation = 0f
        }
        loadingIconSpinner = null
        super.onDestroyView()
    }

    /**
     * Sets texts, hero content and list data on every call, then chooses between the animated
     * transition and the immediate state. For example LOADING followed by RESULT animates, while
     * RESULT followed by RESULT, or null followed by RESULT, goes straight to applyContentState.
     */
    fun render(state: ReleaseSpaceUiState) {
        val overview = state.overview
        val previousMode = currentMode
        val transition = if (
            previousMode == ReleaseSpaceMode.LOADING &&
            overview.mode == ReleaseSpaceMode.RESULT
        ) {
            OverviewTransition.LOADING_TO_RESULT
        } else {
            OverviewTransition.NONE
        }
        val actionBarVisible = state.overview.isActionBarVisible
        // 中间内容的可见性
        val contentVisibility: ReleaseSpaceOverviewState  = when (overview.mode) {
            ReleaseSpaceMode.LOADING -> ReleaseSpaceOverviewState(
                true,
                false,
                false,
                false
            )
            ReleaseSpaceMode.RESULT -> ReleaseSpaceOverviewState(
                false,
                true,
                actionBarVisible,
                actionBarVisible
            )
            ReleaseSpaceMode.COMPLETED -> ReleaseSpaceOverviewState(
                false,
                true,
                true,
                true
            )
            ReleaseSpaceMode.EMPTY -> ReleaseSpaceOverviewState(
                false,
                true,
                true,
                true
            )
            ReleaseSpaceMode.ERROR -> ReleaseSpaceOverviewState(
                false,
                true,
                true,
                false
            )
        }
        // 更新底部提示文本
        binding.tvLoadingTip.text = getString(
            when (overview.mode) {
                ReleaseSpaceMode.LOADING -> R.string.release_space_loading_tip
                ReleaseSpaceMode.RESULT -> R.string.release_space_result_tip
                ReleaseSpaceMode.COMPLETED -> R.string.release_space_result_tip
                ReleaseSpaceMode.EMPTY -> R.string.release_space_result_tip
                ReleaseSpaceMode.ERROR -> R.string.release_space_error_tip
            }
        )

        // 更新扫描阶段文字
        binding.tvLoadingPill.setText(overview.scanStageTextRes ?: R.string.release_space_loading)
        // 更新hero布局内的数据
        val cleanableSizeText = overview.heroSummary.cleanableSizeText
        val todayCleanedSizeText = overview.heroSummary.todayCleanedSizeText
        when (overview.mode) {
            ReleaseSpaceMode.COMPLETED -> {
                // A null cleaned size becomes an empty argument, so the title still formats.
                val message = getString(R.string.release_space_completed_hero_title, todayCleanedSizeText ?: "")
                binding.heroAnimationView.showCompleted(message)
            }
            ReleaseSpaceMode.EMPTY ->{
                val emptyMessage = getString(R.string.release_space_empty_hero_title)
                binding.heroAnimationView.showCompleted(emptyMessage)
            }
            ReleaseSpaceMode.LOADING,ReleaseSpaceMode.RESULT -> {
                binding.heroAnimationView.updateSummary(cleanableSizeText, todayCleanedSizeText)
            }

            ReleaseSpaceMode.ERROR -> {
                binding.heroAnimationView.updateSummary(cleanableSizeText, todayCleanedSizeText)
            }
        }
        // Cards are submitted on every render, including LOADING, whether or not the list is
        // currently shown.
        overviewAdapter.submitList(overview.cards)
        binding.tvReleaseSpaceAction.text = when (overview.mode) {
            ReleaseSpaceMode.COMPLETED, ReleaseSpaceMode.EMPTY -> {
                getString(R.string.release_space_rescan)
            }

            ReleaseSpaceMode.LOADING,ReleaseSpaceMode.ERROR -> {
                getString(R.string.release_space_free_device_storage)
            }
            ReleaseSpaceMode.RESULT -> {
                // Only RESULT puts the size into the button label; LOADING and ERROR use the plain
                // label.
                getString(R.string.release_space_free_device_storage_with_size, overview.actionSizeText)
            }
        }
        when (transition) {
            OverviewTransition.LOADING_TO_RESULT -> animateLoadingToResult()
            OverviewTransition.NONE -> applyContentState(contentVisibility, overview.mode)
        }
        // Updated last, so the transition check above always compares against the mode from the
        // previous call.
        currentMode = overview.mode
    }

    /**
     * Runs the LOADING to RESULT change. The hero switches to the orange background and gets a 220
     * ms decelerating transition animator, which is stored on the view. The loading pill and
     * skeleton fade out over 180 ms and are then set to GONE. The hero ring content fades in from
     * 80 ms to 300 ms, the bottom bar from 120 ms to 340 ms when it is shown, and the list fades
     * in while it slides up by 8 dp. At density 3 that slide starts at 24 px.
     */
    private fun animateLoadingToResult() {
        contentAnimator?.cancel()
        // hero 切换为橙色结果样式并播放过渡动画
        val heroAnimationView = binding.heroAnimationView
        // Stops any running hero animations before the start values below are set, so the
        // transition always starts from those values.
        heroAnimationView.cancelRunningAnimations()
        heroAnimationView.setCompletedMode(false)
        heroAnimationView.background =
            heroAnimationView.context.getDrawable(R.drawable.bg_release_space_hero_orange)
        val heroBinding = heroAnimationView.viewBinding
        heroBinding.orbImage.alpha = 0f
        heroBinding.fanGhostImage.alpha = 0f
        heroBinding.fanImage.alpha = 0f
        heroBinding.ringOverlay.alpha = 0f
        heroBinding.ringOverlay.visibility = View.GONE
        heroBinding.blueOverlay.alpha = 1f
        heroAnimationView.applyOrbState(0f, true)
        heroAnimationView.applyFanState(0f, heroAnimationView.fanVisible)
        // Sets the ring content's starting scale and offset before the update listener runs; only
        // its alpha is animated further down.
        heroAnimationView.findViewById<View>(R.id.heroRingContent)?.apply {
            animate().cancel()
            scaleX = 0.92f
            scaleY = 0.92f
            translationY = heroAnimationView.dp(8)
        }
        heroBinding.tvHeroTodayCleaned.animate().cancel()
        val heroAnimator = ValueAnimator.ofFloat(0f, 1f)
        heroAnimator.duration = 220L
        heroAnimator.startDelay = 0L
        heroAnimator.interpolator = DecelerateInterpolator()
        heroAnimator.addUpdateListener(HeroLoadingToResultUpdateListener(heroAnimationView))
        heroAnimator.addListener(unnamed.HeroAnimationListener(heroAnimationView))
        heroAnimator.start()
        heroAnimationView.transitionAnimator = heroAnimator
        // The rotating loading icon stops at once instead of fading out with the pill.
        loadingIconSpinner?.apply {
            animator().cancel()
            iconView.rotation = 0f
        }

        // Reads the view model's current value instead of the state passed to render.
        val showBottomBar = activityViewModel.uiState.value.overview.isActionBarVisible
        val heroContentView = binding.heroAnimationView.findViewById<View>(R.id.heroRingContent)
        val translationPx = resources.displayMetrics.density * 8f
        // Views are made visible at alpha 0 first, so the fade-ins below start from transparent
        // instead of popping in.
        heroContentView?.apply {
            alpha = 0f
            visibility = View.VISIBLE
        }
        binding.contentPanel.apply {
            alpha = 0f
            visibility = View.VISIBLE
        }
        binding.bottomLoadingTipBar.alpha = 0f
        // Visibility of the bar and the action button is set at once; only the bar's alpha is
        // animated.
        ReleaseSpaceVisibility.applyVisibility(binding, showBottomBar, showBottomBar)
        applyBottomPadding(showBottomBar)
        binding.contentPanel.translationY = translationPx
        val loadingPill = binding.loadingPill
        loadingPill.animate()
            .alpha(0f)
            .setDuration(180L)
            .withEndAction {
                loadingPill.visibility = View.GONE
            }
            .start()
        val listSkeletonContainer = binding.listSkeletonContainer
        listSkeletonContainer.animate()
            .alpha(0f)
            .setDuration(180L)
            .withEndAction {
                listSkeletonContainer.visibility = View.GONE
            }
            .start()
        heroContentView?.animate()
            ?.alpha(1f)
            ?.setStartDelay(80L)
            ?.setDuration(220L)
            ?.start()
        binding.contentPanel.animate()
            .alpha(1f)
            .setStartDelay(80L)
            .setDuration(220L)
            .start()
        if (showBottomBar) {
            binding.bottomLoadingTipBar.animate()
                .alpha(1f)
                .setStartDelay(120L)
                .setDuration(220L)
                .start()
        }
        // The list's fade and slide share the list view's single ViewPropertyAnimator; the
        // reference is kept so applyContentState and onDestroyView can cancel it.
        contentAnimator = binding.contentPanel.animate()
            .translationY(0f)
            .setStartDelay(40L)
            .setDuration(220L)
        contentAnimator?.start()
    }

    /**
     * Applies a mode with no animation. It cancels every animator this fragment starts first, so a
     * half-finished LOADING to RESULT transition cannot later fade or hide views over these
     * values. It then restyles the hero for the mode and sets the visibility and alpha of each
     * region from the flags.
     */
    private fun applyContentState(
        visibility: ReleaseSpaceOverviewState,
        currentMode: ReleaseSpaceMode
    ) {
        contentAnimator?.cancel()
        binding.loadingPill.animate().cancel()
        binding.heroAnimationView.findViewById<View>(R.id.heroRingContent)?.animate()?.cancel()
        binding.listSkeletonContainer.animate().cancel()
        binding.contentPanel.animate().cancel()
        binding.bottomLoadingTipBar.animate().cancel()
        when (currentMode) {
            ReleaseSpaceMode.LOADING -> {
                //展示动画
                val heroAnimationView = binding.heroAnimationView
                heroAnimationView.cancelRunningAnimations()
                heroAnimationView.background =
                    heroAnimationView.context.getDrawable(R.drawable.bg_release_space_hero_blue)
                heroAnimationView.isSpinning = false
                heroAnimationView.spinProgress = 0f
                heroAnimationView.applyFrameState(
                    HeroFrames.FrameState(0f, 0f, 0f, 0f, 1f, 0f, 1f, 0f, 0.58f),
                    false
                )
                heroAnimationView.setCompletedMode(false)
                heroAnimationView.viewBinding.heroSummaryGroup.visibility = View.VISIBLE
                heroAnimationView.applyOrbState(0f, false)
                heroAnimationView.applyFanState(0f, false)
                // The spinner starts only if it is not already running, so repeated LOADING
                // renders do not restart its rotation.
                loadingIconSpinner?.animator()?.apply {
                    if (!isRunning) {
                        start()
                    }
                }
            }

            ReleaseSpaceMode.COMPLETED -> {
                // Uses the view model's current cleaned size, not the state passed to render.
                binding.heroAnimationView.showCompleted(getString(R.string.release_space_completed_hero_title,activityViewModel.uiState.value.overview.heroSummary.todayCleanedSizeText ?: ""))
                loadingIconSpinner?.apply {
                    animator().cancel()
                    iconView.rotation = 0f
                }
            }
            ReleaseSpaceMode.EMPTY -> {
                binding.heroAnimationView.showCompleted(getString(R.string.release_space_empty_hero_title))
                loadingIconSpinner?.apply {
                    animator().cancel()
                    iconView.rotation = 0f
                }
            }

            else ->{
                //展示结果
                val heroAnimationView = binding.heroAnimationView
                heroAnimationView.cancelRunningAnimations()
                heroAnimationView.background =
                    heroAnimationView.context.getDrawable(R.drawable.bg_release_space_hero_orange)
                heroAnimationView.isSpinning = false
                heroAnimationView.spinProgress = 0f
                heroAnimationView.applyFrameState(
                    HeroFrames.FrameState(0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0.58f),
                    false
                )
                heroAnimationView.setCompletedMode(false)
                heroAnimationView.viewBinding.heroSummaryGroup.visibility = View.VISIBLE
                // Orb progress is 0 only when the summary is ready and the fan is visible;
                // otherwise it is 1. For example summaryReady = true and fanVisible = false gives
                // 1. The fan gets 0 whenever it is hidden.
                val progress = if (heroAnimationView.summaryReady && heroAnimationView.fanVisible) 0f else 1f
                heroAnimationView.applyOrbState(progress, true)
                val fanVisible = heroAnimationView.fanVisible
                heroAnimationView.applyFanState(if (fanVisible) progress else 0f, fanVisible)
                loadingIconSpinner?.apply {
                    animator().cancel()
                    iconView.rotation = 0f
                }
            }
        }

        // Alpha is set next to visibility because a cancelled fade can leave a view at a partial
        // alpha.
        binding.loadingPill.visibility = if (visibility.isLoadingVisible) View.VISIBLE else View.GONE
        binding.loadingPill.alpha = if (visibility.isLoadingVisible) 1f else 0f
        // The ring content is the inverse of the loading pill: it is shown only when loading is
        // hidden.
        binding.heroAnimationView.findViewById<View>(R.id.heroRingContent)?.let { heroRingContent ->
            heroRingContent.visibility = if (!visibility.isLoadingVisible) View.VISIBLE else View.GONE
            heroRingContent.alpha = if (visibility.isLoadingVisible) 0f else 1f
        }
        binding.listSkeletonContainer.visibility =
            if (visibility.isLoadingVisible) View.VISIBLE else View.GONE
        binding.listSkeletonContainer.alpha = if (visibility.isLoadingVisible) 1f else 0f
        binding.contentPanel.apply {
            binding.contentPanel.visibility =
                if (visibility.isResultListVisible) View.VISIBLE else View.GONE
            alpha = if (visibility.isResultListVisible) 1f else 0f
        }
        ReleaseSpaceVisibility.applyVisibility(
            binding,
            visibility.isBottomBarVisible,
            visibility.isActionButtonVisible
        )
        binding.bottomLoadingTipBar.alpha = if (visibility.isBottomBarVisible) 1f else 0f
        applyBottomPadding(visibility.isBottomBarVisible)
        // Clears any offset left by a cancelled slide-in.
        binding.contentPanel.translationY = 0f
    }

    /**
     * Posts to the bar's queue so the measured height is read after the current call returns, not
     * in the middle of a visibility change. Example: base padding 24 px with a 180 px bar gives
     * 204 px; with the bar hidden it gives 24 px.
     */
    fun applyBottomPadding(actionBarVisible: Boolean) {
        val bottomLoadingTipBar = binding.bottomLoadingTipBar
        val contentPanel = binding.contentPanel
        bottomLoadingTipBar.post {
            val basePadding = contentPaddingBottom
            contentPanel.updatePadding(
                bottom = basePadding + if (actionBarVisible) {
                    bottomLoadingTipBar.measuredHeight
                } else {
                    0
                }
            )
        }
    }

    private fun requestApplySheetLayout() {
        applySheetLayout(binding.root.height)
    }

    /**
     * Sizes the sheet so it stops 56 dp plus the status bar height below the top of the root, and
     * peeks at 64% of the root height, capped by that size. Example: root 2000 px, density 3 (168
     * px), status bar 72 px gives a sheet of 1760 px and a peek of min(1280, 1760) = 1280 px. A
     * root of 300 px gives 60 px for both.
     */
    private fun applySheetLayout(height: Int) {
        val peekHeightPx = (BOTTOM_SHEET_COLLAPSED_VISIBLE_DP * resources.displayMetrics.density).toInt()
        val statusBarHeight = requireContext().resources.let {
            it.getDimensionPixelSize(it.getIdentifier("status_bar_height", "dimen", "android"))
        }
        // coerceAtLeast keeps the height from going negative on very short roots.
        val dynamicSheetHeight = (height - (statusBarHeight + peekHeightPx)).coerceAtLeast(0)
        val collapsedHeight = (height * BOTTOM_SHEET_COLLAPSED_RATIO)
            .toInt()
            .coerceAtMost(dynamicSheetHeight)
        (binding.contentSheet.layoutParams as? LinearLayout.LayoutParams)?.let { layoutParams ->
            layoutParams.height = dynamicSheetHeight
            binding.contentSheet.layoutParams = layoutParams
        }
        BottomSheetBehavior.from(binding.contentSheet).apply {
            isHideable = false
            skipCollapsed = false
            isDraggable = true
            isFitToContents = true
            maxHeight = dynamicSheetHeight
            peekHeight = collapsedHeight
            // Each call resets the sheet to collapsed, whatever state the user had dragged it to.
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Runs the block now if the view is laid out with no pending layout; otherwise it runs once on
     * the next layout change.
     */
    private fun View.onLaidOut(block: () -> Unit) {
        if (isLaidOut && !isLayoutRequested) {
            block()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later layout changes such as inset
                    // updates do not run the block again.
                    view.removeOnLayoutChangeListener(this)
                    block()
                }
            })
        }
    }

    class TopSpacingDecoration(
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            // The first row gets no top gap, and every later row gets the full spacing. Views
            // being removed report NO_POSITION and keep whatever offsets outRect already had.
            outRect.top = if (position == 0) 0 else spacing
        }
    }

    /**
     * Always sets finishRequested, but plays the finish animation only when the phase is FINISHING
     * after the check: SPINNING is moved to FINISHING and plays at once, FINISHING plays again,
     * and any other phase keeps just the flag.
     */
    override fun hideHero() {
        // 请求结束旋转动画，若已进入收尾阶段则立即播放
        val heroAnimationView = binding.heroAnimationView
        val spinState = heroAnimationView.spinState
        spinState.finishRequested = true
        if (spinState.phase == HeroState.Phase.SPINNING) {
            spinState.phase = HeroState.Phase.FINISHING
        }
        if (spinState.phase == HeroState.Phase.FINISHING) {
            heroAnimationView.playFinishAnimation()
        }
    }

    override fun bindHeroListener(listener: HeroAnimationListener?) {
        // Replaces the OverviewHeroListener set in initView; passing null is forwarded unchanged.
        binding.heroAnimationView.setListener(listener)
    }

    companion object {
        private const val BOTTOM_SHEET_COLLAPSED_RATIO = 0.64f
        private const val BOTTOM_SHEET_COLLAPSED_VISIBLE_DP = 56
        private const val FIRST_CARD_TOP_GAP_DP = 12
    }

    object ReleaseSpaceVisibility {

        /**
         * The tip text follows the bottom bar, and the action button needs both flags. For example
         * bottomVisible = false with actionVisible = true hides all three.
         */
        fun applyVisibility(
            binding: FragmentReleaseSpaceOverviewBinding,
            bottomVisible: Boolean,
            actionVisible: Boolean
        ) {
            binding.bottomLoadingTipBar.visibility =
                if (bottomVisible) View.VISIBLE else View.GONE
            binding.tvReleaseSpaceAction.visibility =
                if (bottomVisible && actionVisible) View.VISIBLE else View.GONE
            binding.tvLoadingTip.visibility =
                if (bottomVisible) View.VISIBLE else View.GONE
        }
    }
}
