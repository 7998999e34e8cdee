/*
 * Shows local pictures, videos and motion photos in a full-screen pager with a top bar, a bottom
 * bar, a strip of selected items and shared-element enter and exit animations. The picture list
 * comes from a host-supplied PreviewSession when there is one, and otherwise from the album in the
 * activity-scoped view model whose path came in the arguments. Pager pages are child fragments
 * that register themselves by position through fragment lifecycle callbacks. The fragment pushes
 * bar visibility, bottom inset and active or inactive state to the current page, and
 * previousBottomState keeps it from sending the same values twice. Window colors, system UI flags
 * and cutout mode are saved and changed in initView and restored in onDestroyView, while
 * selection, upload, action and exit go to the host context when it implements PreviewHost.
 */
package unnamed

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.welririx.libstyle.R.color
import com.welririx.libframework.framework.base.BaseVMFragment as BaseBindingFragment
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.R.id
import com.welririx.trimphotolib.R.string
import com.welririx.trimphotolib.databinding.FragmentPicturePreviewBinding
import com.welririx.trimphotolib.databinding.HolderLocalPhotoSelectedPreviewBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.bean.PictureType
import com.welririx.trimphotolib.views.sharedtransition.SharedElementPreviewLayout
import com.welririx.trimzoomimage.view.GlideZoomImageView

/**
 * Implements PreviewImageHost so page fragments can report their image views, image load results
 * and bar toggles back to this fragment.
 */
class PicturePreviewFragment : BaseBindingFragment<FragmentPicturePreviewBinding, LocalPhotoSelectViewModel>(), PreviewImageHost {
    /**
     * Start position taken from the arguments; it is used only when no PreviewSession is available
     * at initView.
     */
    private var initialIndex = 0
    /**
     * When non-null, its pictures take precedence over the live album in getAlbumPictures, even
     * when that list is empty.
     */
    private var pictureSession: PreviewSession? = null
    var pagerAdapter: PreviewPagerAdapter? = null
    /**
     * Posted on the shared root in initView and removed in onDestroyView, so it cannot touch the
     * binding after the view is gone; it reads currentIndex when it runs, not when it is posted.
     */
    private val scrollToCurrentRunnable = Runnable {
        binding.viewPager.setCurrentItem(currentIndex, true)
    }
    private lateinit var selectedAdapter: SelectedPictureAdapter
    var bottomBarHeight = 0
    /**
     * The four original* fields stay null until initView captures them, and onDestroyView restores
     * only the ones that were captured.
     */
    private var originalStatusBarColor: Int? = null
    private var originalNavBarColor: Int? = null
    private var originalSystemUiVisibility: Int? = null
    private var originalCutoutMode: Int? = null
    var transitionView: View? = null
    var selectionInitialized = false

    /**
     * The page this fragment treats as active for dispatching. It is set in onPageSelected and
     * read when the pager's currentItem cannot be used, for example after the view is destroyed.
     */
    private var currentIndex = 0
    /**
     * Entry position; loadImage and cancel2 only continue the enter transition for the picture at
     * this index.
     */
    var targetIndex = 0
    private var albumPath = ""
    /**
     * Keyed by picture id; filled by showZoomImage and loadImage, emptied per id by remove, and
     * used to find the on-screen source view for exit animations.
     */
    private val imageViewsById = linkedMapOf<String, ImageView>()
    /**
     * A position and picture pair that getPictureAt substitutes for the list entry at that
     * position; onPageSelected drops it as soon as another page is selected.
     */
    val pendingPreview = PreviewExit.PositionOverride()
    /**
     * Desired bar state: layoutFullScreenMode is read as "bars shown" and flipped by reset, and
     * canInteractWithBottom is recomputed by updateSelectionUi.
     */
    private var previewState = PreviewBarState(
        layoutFullScreenMode = true,
        canInteractWithBottom = false
    )
    /**
     * Last values actually pushed to the current page; a null field means nothing has been sent,
     * so the next dispatch always goes through.
     */
    private var previousBottomState = DispatchedBarState(
        lastLayoutFullScreenMode = null,
        lastBottomInset = null
    )
    /**
     * Filled and emptied by fragmentCallbacks as page views are created and destroyed, so it only
     * holds pages whose views exist.
     */
    private val fragmentsByPosition = linkedMapOf<Int, PreviewPage>()

    /**
     * Page count and contents follow getAlbumPictures on every call. The stable ids from
     * pictureKey let FragmentStateAdapter keep, move or drop existing page fragments after
     * notifyDataSetChanged when the list changes.
     */
    inner class PreviewPagerAdapter : FragmentStateAdapter(childFragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return getAlbumPictures().size
        }

        override fun createFragment(position: Int): Fragment {
            // Throws IllegalStateException when the position is outside the current list.
            val pictureInfo = getPictureAt(position)
                ?: error("Picture not found at position $position")
            // Each branch passes the same two arguments; fragmentCallbacks reads
            // "preview_position" back to index the page.
            return when (PreviewMediaType.from(pictureInfo)) {
                PreviewMediaType.IMAGE -> ImagePreviewPageFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("picture_info", pictureInfo)
                        putInt("preview_position", position)
                    }
                }

                PreviewMediaType.VIDEO -> PicturePreviewVideoPageFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("picture_info", pictureInfo)
                        putInt("preview_position", position)
                    }
                }

                PreviewMediaType.MOTION_PHOTO -> MotionPhotoPreviewPageFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("picture_info", pictureInfo)
                        putInt("preview_position", position)
                    }
                }
            }
        }

        override fun getItemId(position: Int): Long {
            // With no picture at this position, the position itself serves as the id.
            val pictureInfo = getPictureAt(position) ?: return position.toLong()
            return pictureKey(pictureInfo)
        }

        // Linear scan that rebuilds the key for every picture, so each call costs O(n) in the list
        // size; FragmentStateAdapter uses it to decide which retained fragments still belong to
        // the data.
        override fun containsItem(itemId: Long): Boolean {
            for (i in getAlbumPictures().indices) {
                val pictureInfo = getPictureAt(i) ?: continue
                if (pictureKey(pictureInfo) == itemId) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Horizontal strip of selected pictures. updateSelectionUi replaces its contents and
     * highlighted item, and a click hands the picture to onItemClick.
     */
    inner class SelectedPictureAdapter(
        private val onItemClick: (PictureInfo) -> Unit
    ) : RecyclerView.Adapter<SelectedPictureAdapter.SelectedViewHolder>() {
        /**
         * Owned by the adapter but cleared and refilled by updateSelectionUi before it sends the
         * matching notify call.
         */
        val pictures = ArrayList<PictureInfo>()
        /**
         * Holds the identity (id, or path when the id is blank) of the picture shown in the pager,
         * not an album path.
         */
        var selectedAlbumPath: String? = null

        override fun getItemCount() = pictures.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedViewHolder {
            return SelectedViewHolder(
                HolderLocalPhotoSelectedPreviewBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: SelectedViewHolder, position: Int) {
            holder.bind(pictures[position])
        }

        inner class SelectedViewHolder(
            private val itemBinding: HolderLocalPhotoSelectedPreviewBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bind(pictureInfo: PictureInfo) {
                itemBinding.ivPreview.loadThumbnail(pictureInfo.path, null)
                // Same identity rule as updateSelectionUi, so the border matches what it stored:
                // id "" with path "/a.jpg" gives "/a.jpg".
                val pictureIdentity = pictureInfo.id.takeUnless(String::isBlank) ?: pictureInfo.path
                itemBinding.vCurrentBorder.visibility =
                    if (pictureIdentity == selectedAlbumPath) View.VISIBLE else View.GONE
                // The listener is set again on every bind because holders are recycled for other
                // pictures.
                itemBinding.root.setOnClickListener {
                    onItemClick(pictureInfo)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        albumPath = arguments?.getString("album_path").orEmpty()
        initialIndex = arguments?.getInt("init_index", 0) ?: 0
        // Registered in onCreate and unregistered in onDestroy. Passing false limits the callbacks
        // to direct children, which are the pager pages.
        childFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
    }

    /**
     * Shares the activity's ViewModelStore, so LocalPhotoSelectViewModel is the activity's instance.
     */
    override val viewModelStore: ViewModelStore
        get() = requireActivity().viewModelStore

    override fun initView(savedInstanceState: Bundle?) {
        // When the context is not a PreviewHost the session stays null, and pictures come from the
        // view model's album instead.
        pictureSession = getContext().let {
            (it as? PreviewHost)?.previewSession()
        }
        // Reapplies bar visibility without animation whenever the bottom bar lays out, so the
        // hidden offset uses the bar's new height.
        binding.llBottomBar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateBottomVisibility(false)
        }

        // The session start index is clamped to the list: 5 pictures and startIndex 9 give 4, an
        // empty list gives 0. Without a session, initialIndex is used as given.
        targetIndex = pictureSession?.let { session ->
            val pictures = session.pictures
            if (pictures.isEmpty()) 0 else session.startIndex.coerceIn(0, pictures.lastIndex)
        } ?: initialIndex
        val window = requireActivity().window

        // Captured before any change below so onDestroyView can put the activity window back as it
        // was.
        originalStatusBarColor = window.statusBarColor
        originalNavBarColor = window.navigationBarColor
        originalSystemUiVisibility = window.decorView.systemUiVisibility

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            originalCutoutMode = window.attributes.layoutInDisplayCutoutMode
        }

        // The light navigation bar bit is cleared only when the host config sets
        // clearLightNavigationBar.
        val isFullScreen = (getContext() as? PreviewHost)?.previewConfig()?.clearLightNavigationBar == true

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        if (isFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Masks out only the light-navigation-bar bit and keeps every other system UI flag.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and later this turns off the system contrast scrims so the transparent
            // bars stay fully transparent.
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attrs = window.attributes
            // SHORT_EDGES lets the preview draw into the display cutout area.
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attrs
        }
        // The top bar's base height is captured once, before any insets apply, so each inset pass
        // adds to the base instead of to an already enlarged height.
        bottomBarHeight = binding.topBar.layoutParams.height
        // Extends the top bar below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Height becomes base plus status bar inset, for example 150 + 60 = 210. The matching
            // top padding keeps the bar's children below the status bar, and the insets are
            // returned unconsumed.
            binding.topBar.layoutParams = binding.topBar.layoutParams.apply {
                height = bottomBarHeight + statusBarInset
            }
            binding.topBar.setPadding(
                binding.topBar.paddingLeft,
                statusBarInset,
                binding.topBar.paddingRight,
                binding.topBar.paddingBottom
            )
            insets
        }
        // Forces a pass of the listener above for the insets that are already in effect.
        ViewCompat.requestApplyInsets(binding.root)
        getContext()
            .let {
                val albumUiConfig = (it as? PreviewHost)?.previewConfig()
                binding.topBar.setBackgroundResource(drawable.background_preview_top)
                binding.llBottomBar.setBackgroundResource(
                    albumUiConfig?.bottomBarBackground ?: PreviewStyle.bottomBarBackground
                )
                // The !! throws a NullPointerException if the layout lacks this view; the same
                // holds for the other findViewById calls with !!.
                binding.root.findViewById<TextView>(R.id.tvSelectedTotal)!!.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        PreviewStyle.totalTextColor
                    )
                )
                binding.root.findViewById<TextView>(R.id.tvSelectedDetail)!!.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        PreviewStyle.detailTextColor
                    )
                )
                binding.root.findViewById<TextView>(R.id.tvActionHint)!!.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        color.fn_text_white_third
                    )
                )
                binding.actionButton.setPressedColor(color.fn_text_white)
            }
        // A strip click jumps to the first pager position whose path matches, matching by path
        // only and not by id, without animation. Nothing happens if the picture is not in the list
        // or is already shown.
        selectedAdapter = SelectedPictureAdapter { picture ->
            val pictures = getAlbumPictures()
            val index = pictures.indexOfFirst { it.path == picture.path }
            if (index >= 0 && binding.viewPager.currentItem != index) {
                binding.viewPager.setCurrentItem(index, false)
            }
        }
        binding.root.findViewById<RecyclerView>(R.id.rvSelectedPreview)!!.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // With no item animator, the notifyItemChanged calls in updateSelectionUi redraw the
            // border without a crossfade.
            itemAnimator = null
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = selectedAdapter
        }
        selectionInitialized = false

        binding.sharedPreviewRoot.apply {
            // Motion content must be set before the reset below, so that motionContent?.alpha acts
            // on the page container.
            setMotionContent(binding.flPreviewPageContainer)
        }
        binding.sharedPreviewRoot.apply {
            // Returns the shared layout to an idle state with no ready target and no drag, then
            // hides the page content until the transition reveals it.
            cancelRunningTransition()
            state = SharedElementPreviewLayout.State.IDLE
            targetImageReady = false
            dragProgress = 0f
            resetViews()
            motionContent?.alpha = 0f
        }
        binding.sharedPreviewRoot.setCallback(object : SharedElementPreviewLayout.Callback {
            override fun onDragProgress(progress: Float) {
                // Bars show only at the ends of a drag: a progress of 0.0005 keeps them visible,
                // while 0.5 hides them.
                val visible = progress <= 0.001f || progress >= 0.999f
                binding.topBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                binding.llBottomBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }

            // When the layout settles on the full picture rather than the thumbnail, the bars are
            // marked shown and animated in.
            override fun onSettled(thumbnailVisible: Boolean) {
                val visible = !thumbnailVisible
                binding.topBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                binding.llBottomBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                if (!thumbnailVisible) {
                    previewState = previewState.copy(layoutFullScreenMode = true)
                    updateBottomVisibility(true)
                }
            }

            override fun onDismissFinished(target: View?) {
                (getContext() as? PreviewHost)?.dismissPreview()
            }

            // Only updates the stored state when a current picture exists; it does not dispatch it
            // to the page.
            override fun onEnterFinished() {
                val pictureInfo = getCurrentPicture()
                if (pictureInfo != null) {
                    previewState = previewState.copy(
                        layoutFullScreenMode = true
                    )
                }
            }
        })

        // Both run after the view is attached and laid out, in posting order: the scroll to
        // currentIndex first, then the transition starter.
        binding.sharedPreviewRoot.run {
            post(scrollToCurrentRunnable)
            post(SharedTransitionStarter(this@PicturePreviewFragment))
        }
        val backButton: View = binding.root.findViewById<PressedTextView>(R.id.tvBack)!!
        // The same debounced listener serves both the click and the press feedback, so fast
        // repeated taps should not start exitPreview twice.
        val backClickListener = DebouncedClickListener { exitPreview() }
        backButton.setOnClickListener(backClickListener)
        PressFeedback.attach(backButton, backClickListener)

        // Toggles selection through the host using the negated isSelect, then refreshes the UI. It
        // does nothing unless the host config has checkEnabled set to true, which also covers a
        // missing host.
        binding.checkContainer.setOnClickListener {
            val pictureInfo = getCurrentPicture() ?: return@setOnClickListener
            val albumUiConfig = (getContext() as? PreviewHost)?.previewConfig()
            if (albumUiConfig?.checkEnabled != true) {
                return@setOnClickListener
            }
            (getContext() as? PreviewHost)?.onPreviewSelectionChanged(pictureInfo, !pictureInfo.isSelect)
            updateSelectionUi()
        }

        binding.viewPager.apply {
            // Keeps up to three pages on each side of the current one alive, so their views and
            // registrations persist while the user swipes nearby.
            offscreenPageLimit = 3
            pagerAdapter = PreviewPagerAdapter()
            adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // A positive offset means the user is moving toward position + 1, so that page
                    // is prepared and its neighbours preloaded; at rest, preloading centres on
                    // position.
                    if (positionOffset > 0f) {
                        getFragmentAt(position + 1)?.preparePage()
                        preloadNearbyImages(position + 1)
                        return
                    }
                    preloadNearbyImages(position)
                }

                // The old page must be deactivated before currentIndex changes, because afterwards
                // getFragmentAt(currentIndex) would return the new page.
                override fun onPageSelected(position: Int) {
                    getFragmentAt(currentIndex)?.onPageInactive()
                    currentIndex = position
                    // An override tied to another page is discarded when the user moves: with the
                    // override at position 3, selecting 4 clears it, while selecting 3 keeps it.
                    val hadPendingSingle =
                        pendingPreview.position != null &&
                            pendingPreview.position != position
                    if (hadPendingSingle) {
                        pendingPreview.position = null
                        pendingPreview.picture = null
                    }
                    val albumUiConfig = context as? PreviewHost
                    albumUiConfig?.onPreviewPositionChanged(position)
                    // Rebinds pages so the position that held the override shows the list's own
                    // picture again.
                    if (hadPendingSingle) {
                        pagerAdapter?.notifyDataSetChanged()
                    }
                    updateSelectionUi()
                    resetAndRefresh(position)
                    preloadNearbyImages(position)
                }
            })
        }
        // Repeats the onPageSelected work directly, so the initial page gets the same setup
        // whether or not the pager reports a selection for targetIndex.
        currentIndex = targetIndex
        binding.viewPager.setCurrentItem(targetIndex, false)
        (getContext() as? PreviewHost)?.onPreviewPositionChanged(targetIndex)
        updateSelectionUi()
        resetAndRefresh(targetIndex)
        updateBottomVisibility(false)
        preloadNearbyImages(targetIndex)
        binding.uploadButton.setOnClickListener {
            (getContext() as? PreviewHost)?.onUploadClick()
        }
        binding.actionButton.setOnClickListener {
            (getContext() as? PreviewHost)?.onActionClick()
        }
    }

    /**
     * Pairs with the registration in onCreate.
     */
    override fun onDestroy() {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancels the posted scroll and any running transition before the views are torn down.
        binding.sharedPreviewRoot.removeCallbacks(scrollToCurrentRunnable)
        binding.sharedPreviewRoot.cancelRunningTransition()

        getFragmentAt(currentIndex)?.onPageInactive()
        // Page views die with the pager, so the active page is told first and then every cached
        // reference is dropped.
        fragmentsByPosition.clear()

        // The activity may already be gone; if it is, nothing is restored.
        getActivity()?.let { activity ->
            val window = activity.window
            originalStatusBarColor?.let { window.statusBarColor = it }
            originalNavBarColor?.let { window.navigationBarColor = it }
            originalSystemUiVisibility?.let { window.decorView.systemUiVisibility = it }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                originalCutoutMode?.let { mode ->
                    val attrs = window.attributes
                    attrs.layoutInDisplayCutoutMode = mode
                    window.attributes = attrs
                }
            }
        }

        super.onDestroyView()
    }

    /**
     * Only the active page is told about host pause and resume.
     */
    override fun onPause() {
        super.onPause()
        getFragmentAt(currentIndex)?.onHostPause()
    }

    override fun onResume() {
        super.onResume()
        getFragmentAt(currentIndex)?.onHostResume()
    }

    /**
     * Called by pages to flip the bars between shown and hidden, with animation.
     */
    override fun reset() {
        previewState = previewState.copy(layoutFullScreenMode = !previewState.layoutFullScreenMode)
        updateBottomVisibility(true)
    }

    override fun showZoomImage(pictureId: String, imageView: GlideZoomImageView) {
        imageViewsById[pictureId] = imageView
    }

    /**
     * Records the view, and for the entry picture lets the enter transition go on. It is ignored
     * while exiting or after CANCELLED or COMPLETED. Otherwise it marks the target ready and
     * resumes when the layout is HOLDING_THUMBNAIL or SETTLED_ON_THUMBNAIL.
     */
    override fun loadImage(imageView: ImageView, pictureId: String) {
        imageViewsById[pictureId] = imageView
        val pictureInfo = getPictureAt(targetIndex)
        if (pictureId == pictureInfo?.id) {
            val sharedPreviewRoot = binding.sharedPreviewRoot
            if (!sharedPreviewRoot.isExiting) {
                val state = sharedPreviewRoot.state
                if (state != SharedElementPreviewLayout.State.CANCELLED &&
                    state != SharedElementPreviewLayout.State.COMPLETED
                ) {
                    sharedPreviewRoot.targetImageReady = true
                    if (state == SharedElementPreviewLayout.State.HOLDING_THUMBNAIL ||
                        state == SharedElementPreviewLayout.State.SETTLED_ON_THUMBNAIL
                    ) {
                        sharedPreviewRoot.continueTransition()
                    }
                }
            }
        }
    }

    /**
     * Uses the same gating as loadImage but stores no view, and resumes the transition from any
     * running state except ANIMATING.
     */
    override fun cancel2(pictureId: String) {
        val pictureInfo = getPictureAt(targetIndex)
        if (pictureId == pictureInfo?.id) {
            val sharedPreviewRoot = binding.sharedPreviewRoot
            if (!sharedPreviewRoot.isExiting) {
                val state = sharedPreviewRoot.state
                if (state != SharedElementPreviewLayout.State.CANCELLED &&
                    state != SharedElementPreviewLayout.State.COMPLETED
                ) {
                    sharedPreviewRoot.targetImageReady = true
                    if (state != SharedElementPreviewLayout.State.ANIMATING) {
                        sharedPreviewRoot.continueTransition()
                    }
                }
            }
        }
    }

    /**
     * Called by pages so the map does not keep an image view for a page that is leaving.
     */
    override fun remove(pictureId: String) {
        imageViewsById.remove(pictureId)
    }

    /**
     * A property initialized at construction, so it already exists when onCreate registers it.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            val previewFragment = f as? PreviewPage ?: return
            // Bundle.getInt returns 0 for a missing key, so only a fragment with null arguments is
            // skipped here.
            val position = f.arguments?.getInt("preview_position") ?: return
            fragmentsByPosition[position] = previewFragment
            // While this fragment's view exists the pager's current item is used; otherwise it
            // falls back to currentIndex.
            val activeIndex = if (view != null) binding.viewPager.currentItem else currentIndex
            // A page whose view appears after onPageSelected has already run still gets the bar
            // state, the bottom inset and activation here.
            if (position == activeIndex) {
                currentIndex = activeIndex
                val state = previewState
                previewFragment.setBarsVisible(state.layoutFullScreenMode)
                previewFragment.setBottomInset(getBottomInset())
                previewFragment.onPageActive()
            }
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            val position = f.arguments?.getInt("preview_position") ?: return
            val cachedFragment = fragmentsByPosition[position]
            // Removes the entry only if it is this same fragment, since a newer page for the same
            // position may already have replaced it.
            if (cachedFragment == (f as? PreviewPage)) {
                fragmentsByPosition.remove(position)
            }
        }
    }

    /**
     * Animates the current picture from its start bounds to targetView's bounds, or stays at the
     * start bounds when targetView is null. targetView is hidden during the animation and shown
     * again before onEnd runs.
     */
    fun runSharedEnterTransition(targetView: View?, imageUrl: String?, onEnd: () -> Unit) {
        val sharedPreviewRoot = binding.sharedPreviewRoot
        val currentImageView = getCurrentImageView()
        sharedPreviewRoot.cancelRunningTransition()
        // With isExiting set, loadImage and cancel2 no longer continue the enter transition.
        sharedPreviewRoot.isExiting = true
        val sourceView = currentImageView ?: sharedPreviewRoot.fallbackSourceView
        val startBounds = transitionStartBounds(sharedPreviewRoot, sourceView)
        val targetBounds = if (targetView != null) {
            // For a zoom view, the drawn image's bounds are preferred, with the whole view's
            // bounds as the fallback.
            if (targetView is GlideZoomImageView) {
                sharedPreviewRoot.imageContentBounds(targetView) ?: sharedPreviewRoot.viewBounds(targetView)
            } else {
                sharedPreviewRoot.viewBounds(targetView)
            }
        } else {
            startBounds
        }
        // The animation starts from the current drag progress and ends at 0f, with motion content
        // hidden so only the transition is seen.
        targetView?.alpha = 0f
        val transition = sharedPreviewRoot.createTransition(
            sourceView ?: sharedPreviewRoot.motionContent,
            targetView,
            startBounds,
            targetBounds,
            imageUrl,
            null
        )
        sharedPreviewRoot.motionContent?.visibility = View.GONE
        sharedPreviewRoot.animateTransition(
            transition,
            startBounds,
            targetBounds,
            sharedPreviewRoot.dragProgress,
            0f,
            false
        ) {
            targetView?.alpha = 1f
            onEnd()
        }
    }

    // Start bounds of an exit transition, following the drag transform of the motion content.
    private fun transitionStartBounds(
        sharedPreviewRoot: SharedElementPreviewLayout,
        sourceView: View?
    ): ViewBounds {
        // Bounds of the drawn image are preferred over the whole source view.
        val bounds = sourceView?.let {
            sharedPreviewRoot.imageContentBounds(it) ?: sharedPreviewRoot.viewBounds(it)
        }
        val motionContent = sharedPreviewRoot.motionContent
        return when {
            // With no source view, the whole content area is the start.
            bounds == null -> sharedPreviewRoot.contentBounds()
            // After a drag, the source bounds are passed with the motion content's scaleX and
            // translation to scaleAroundParentCenter, so the exit starts where the dragged picture
            // appears.
            sharedPreviewRoot.isDragged -> BackupCompletionFlow.scaleAroundParentCenter(
                bounds,
                motionContent?.let { SharedElementPreviewLayout.boundsOf(it) } ?: sharedPreviewRoot.contentBounds(),
                motionContent?.scaleX ?: 1f,
                motionContent?.translationX ?: 0f,
                motionContent?.translationY ?: 0f
            )

            else -> bounds
        }
    }

    /**
     * Preloads up to two neighbours on each side of centerIndex at preview size, skipping the
     * centre itself. With 10 pictures and centre 5, candidates 5,4,6,3,7 become 4,6,3,7; with
     * centre 0, only 1 and 2 are preloaded.
     */
    fun preloadNearbyImages(centerIndex: Int) {
        val pictures = getAlbumPictures()
        if (pictures.isEmpty()) {
            return
        }
        // Returns without preloading once the fragment is detached and has no context.
        val context = context ?: return
        val totalCount = pictures.size
        val candidateIndexes = mutableListOf<Int>()
        // A centre outside the list, such as -1 or the list size, yields no candidates.
        if (centerIndex in 0 until totalCount) {
            candidateIndexes += centerIndex
            for (step in 1..2) {
                val previousIndex = centerIndex - step
                val nextIndex = centerIndex + step
                if (previousIndex >= 0) {
                    candidateIndexes += previousIndex
                }
                if (nextIndex < totalCount) {
                    candidateIndexes += nextIndex
                }
            }
        }
        // Paths ending in any suffix in PreloadExclusions are skipped, compared without regard to
        // case.
        val preloadedPaths = candidateIndexes
            .filter { it != centerIndex }
            .mapNotNull { index ->
                pictures.getOrNull(index)?.path
            }
            .filterNot { preloadUrl ->
                PreloadExclusions.suffixes.any { ignored ->
                    preloadUrl.endsWith(ignored, ignoreCase = true)
                }
            }
        // The coerceAtLeast(1) keeps Glide's override size positive before the preview content has
        // been laid out.
        preloadedPaths.forEach { url ->
            Glide.with(context)
                .load(url)
                .override(
                    binding.previewContent.width.coerceAtLeast(1),
                    binding.previewContent.height.coerceAtLeast(1)
                )
                .format(PreloadConfig.decodeFormat)
                .fitCenter()
                .preload()
        }
    }

    fun getFragmentAt(position: Int): PreviewPage? {
        return fragmentsByPosition[position]
    }

    /**
     * Returns the override picture when pendingPreview points at this position and holds a
     * picture, and the list entry otherwise. An out-of-range position returns null even when an
     * override exists for it.
     */
    fun getPictureAt(position: Int): PictureInfo? {
        val pictureInfo = getAlbumPictures().getOrNull(position) ?: return null
        val pendingPicture = pendingPreview.picture
        return when {
            pendingPreview.position == position &&
                pendingPicture != null -> pendingPicture

            else -> pictureInfo
        }
    }

    /**
     * Rebuilds the check button, counts, bottom bar mode, upload button and selected strip from
     * the host's current selection, then updates the bottom inset and bar visibility.
     */
    fun updateSelectionUi() {
        val activePicture = getCurrentPicture()
        updateSelectButton(activePicture?.isSelect == true)
        val albumPictures = getAlbumPictures()
        if (albumPictures.isEmpty()) {
            return
        }
        // With no host, a default Config decides the mode and texts.
        val albumUiConfig = getContext().let {
            val host = it as? PreviewHost
            host?.previewConfig() ?: PreviewHost.Config()
        }
        // The config's actionHint is the text shown in tvActionHint in action-only mode.
        val currentAlbumPath = albumUiConfig.actionHint
        val hostSelectedPictures = (getContext() as? PreviewHost)?.selectedPictures() ?: emptyList()
        val currentPosition = binding.viewPager.currentItem
        val currentPicture = getCurrentPicture() ?: albumPictures.getOrNull(currentPosition)
        // Identity of the shown picture: its id, or its path when the id is blank.
        val activePicturePath = currentPicture?.id?.takeUnless(String::isBlank) ?: currentPicture?.path
        // Sorted, so the strip order and the diff below depend only on the comparator and not on
        // the host's order.
        val selectedItems = hostSelectedPictures.sortedWith(SelectedPictureComparator())
        val selectedPhotoCount = selectedItems.count { it.type == PictureType.PHOTO }
        val selectedVideoCount = selectedItems.count { it.type == PictureType.VIDEO }
        // Position of the shown picture in the sorted selection, or null when it is not selected,
        // in which case the strip does not scroll.
        val currentSelectedIndex = selectedItems.indexOfFirst { item ->
            (item.id.takeUnless(
                String::isBlank
            ) ?: item.path) == activePicturePath
        }.takeIf { it >= 0 }
        val selectedCount = selectedItems.size
        val showSelectionArea = selectedItems.isNotEmpty()
        // LOCAL_SELECTION shows the summary and upload button, plus the strip when something is
        // selected and the config allows it. ACTION_ONLY shows the action button, plus the hint
        // when actionHint is not blank.
        val currentUiState = when (albumUiConfig.mode) {
            PreviewHost.Config.Mode.LOCAL_SELECTION -> BottomBarSpec(
                mode = albumUiConfig.mode,
                showSelectedPreview = showSelectionArea && albumUiConfig.showSelectedPreview,
                showSelectedSummary = true,
                showUploadButton = true,
                showActionButton = false,
                showActionHint = false
            )

            PreviewHost.Config.Mode.ACTION_ONLY -> BottomBarSpec(
                mode = albumUiConfig.mode,
                showSelectedPreview = false,
                showSelectedSummary = false,
                showUploadButton = false,
                showActionButton = true,
                showActionHint = !currentAlbumPath.isNullOrBlank()
            )
        }
        binding.root.findViewById<TextView>(R.id.tvSelectedTotal)!!.text = selectedCount.toString()
        binding.root.findViewById<TextView>(R.id.tvSelectedDetail)!!.text = getString(
            string.local_photo_selected_detail,
            selectedPhotoCount,
            selectedVideoCount
        )
        binding.layoutLocalSelectionBottomBar.visibility = when (currentUiState.mode) {
            PreviewHost.Config.Mode.LOCAL_SELECTION -> View.VISIBLE
            PreviewHost.Config.Mode.ACTION_ONLY -> View.GONE
        }
        binding.layoutActionOnlyBottomBar.visibility = when (currentUiState.mode) {
            PreviewHost.Config.Mode.LOCAL_SELECTION -> View.GONE
            PreviewHost.Config.Mode.ACTION_ONLY -> View.VISIBLE
        }
        binding.root.findViewById<RecyclerView>(R.id.rvSelectedPreview)!!.visibility =
            if (currentUiState.showSelectedPreview) View.VISIBLE else View.GONE
        binding.root.findViewById<View>(R.id.llSelectedSummary)!!.visibility =
            if (currentUiState.showSelectedSummary) View.VISIBLE else View.GONE
        binding.uploadButton.visibility = if (currentUiState.showUploadButton) View.VISIBLE else View.GONE
        binding.actionButton.visibility = if (currentUiState.showActionButton) View.VISIBLE else View.GONE
        binding.root.findViewById<View>(R.id.tvActionHint)!!.visibility =
            if (currentUiState.showActionHint) View.VISIBLE else View.GONE
        binding.actionButton.text = albumUiConfig.actionText ?: getString(string.release_space_clean_now)
        binding.root.findViewById<TextView>(R.id.tvActionHint)!!.text = currentAlbumPath.orEmpty()
        binding.uploadButton.apply {
            isEnabled = true
            // The upload button stays enabled but is clickable only with a selection, with the
            // background and press color switched to match.
            isClickable = showSelectionArea
            alpha = 1f
            setBackgroundRes(
                if (showSelectionArea) {
                    drawable.bg_local_photo_upload_button
                } else {
                    drawable.bg_local_photo_upload_button_disabled
                }
            )
            setPressedColor(if (showSelectionArea) color.fn_text_white else color.fn_text_disabled)
        }
        // The bottom bar may show in ACTION_ONLY at all times, but in LOCAL_SELECTION only when
        // something is selected.
        val nextState = previewState.copy(
            canInteractWithBottom = when (currentUiState.mode) {
                PreviewHost.Config.Mode.LOCAL_SELECTION -> showSelectionArea

                PreviewHost.Config.Mode.ACTION_ONLY -> true
            }
        )
        previewState = nextState
        val adapter = selectedAdapter
        val previousPictures = adapter.pictures
        val previousAlbumPath = adapter.selectedAlbumPath
        // Full when the count or any identity at the same index differs; Moved when only the
        // highlighted item changed; otherwise None. For [a,b,c] with highlight a changing to c,
        // the result is Moved(0, 2).
        val change = when {
            previousPictures.size != selectedItems.size -> SelectedPreviewDiff.Change.Full
            previousPictures.indices.all { index ->
                val oldItem = previousPictures[index]
                val newItem = selectedItems[index]
                val oldPath = oldItem.id.takeUnless(String::isBlank) ?: oldItem.path
                val newPath = newItem.id.takeUnless(String::isBlank) ?: newItem.path
                oldPath == newPath
            }.not() -> SelectedPreviewDiff.Change.Full

            // indexOfPath comes from SelectedPreviewDiff; a null index for either side simply
            // skips that notify.
            previousAlbumPath != activePicturePath -> SelectedPreviewDiff.Change.Moved(
                SelectedPreviewDiff.indexOfPath(
                    previousAlbumPath,
                    previousPictures
                ),
                SelectedPreviewDiff.indexOfPath(activePicturePath, selectedItems)
            )

            else -> SelectedPreviewDiff.Change.None
        }
        // None leaves the adapter's list and highlight untouched.
        if (change != SelectedPreviewDiff.Change.None) {
            adapter.pictures.clear()
            adapter.pictures += selectedItems
            adapter.selectedAlbumPath = activePicturePath
            when (change) {
                is SelectedPreviewDiff.Change.Moved -> {
                    change.previousIndex?.let(adapter::notifyItemChanged)
                    // Skips the second notify when both indexes are the same item.
                    change.currentIndex
                        ?.takeIf { it != change.previousIndex }
                        ?.let(adapter::notifyItemChanged)
                }

                SelectedPreviewDiff.Change.Full -> adapter.notifyDataSetChanged()

                SelectedPreviewDiff.Change.None -> Unit
            }
        }
        // Brings the shown picture's item into view in the strip.
        currentSelectedIndex?.let {
            binding.root.findViewById<RecyclerView>(R.id.rvSelectedPreview)!!.scrollToPosition(it)
        }
        updatePreviousIndexState()
        updateBottomVisibility(false)
    }

    /**
     * Sends the bottom inset to the current page only when it differs from the last value sent.
     */
    fun updatePreviousIndexState() {
        val inset = getBottomInset()
        if (previousBottomState.lastBottomInset != inset) {
            getFragmentAt(currentIndex)?.setBottomInset(inset)
            previousBottomState = previousBottomState.copy(lastBottomInset = inset)
        }
    }

    fun updateSelectButton(selected: Boolean) {
        val albumUiConfig = getContext().let { (it as? PreviewHost)?.previewConfig() }
        // A present config with checking disabled hides the check button; with no config at all
        // the button stays visible.
        if (albumUiConfig != null && !albumUiConfig.checkEnabled) {
            binding.checkContainer.visibility = View.GONE
            binding.checkContainer.isEnabled = false
            return
        }
        binding.checkContainer.visibility = View.VISIBLE
        binding.checkImage.isSelected = selected
        val activePicture = getCurrentPicture()
        // An unselectable picture dims the check to 0.4 alpha and disables it.
        val unavailable = activePicture != null && !activePicture.isSelectable
        binding.checkImage.setImageResource(if (selected) PreviewStyle.checkedIcon else PreviewStyle.uncheckedIcon)
        binding.checkContainer.alpha = if (!unavailable) 1f else 0.4f
        binding.checkContainer.isEnabled = !unavailable
    }

    /**
     * Looks up the view registered for the current picture's id, which may be missing if its page
     * never reported one.
     */
    fun getCurrentImageView(): ImageView? {
        val pictureInfo = getCurrentPicture() ?: return null
        return imageViewsById[pictureInfo.id]
    }

    fun getCurrentPicture(): PictureInfo? {
        return getPictureAt(binding.viewPager.currentItem)
    }

    /**
     * Sends bar visibility to the current page only when it changed. The value is recorded even
     * when no page is registered, and such a page gets it later from fragmentCallbacks.
     */
    fun notifyStateChanged() {
        val currentState = previewState
        // The stored value starts as null, so the first comparison never matches and the state is
        // sent.
        if (previousBottomState.lastLayoutFullScreenMode == currentState.layoutFullScreenMode) {
            return
        }
        getFragmentAt(currentIndex)?.setBarsVisible(currentState.layoutFullScreenMode)
        previousBottomState = previousBottomState.copy(lastLayoutFullScreenMode = currentState.layoutFullScreenMode)
    }

    /**
     * Activates the page at position and forgets what was sent earlier, so both the bar state and
     * the inset are pushed again to it.
     */
    fun resetAndRefresh(position: Int) {
        val fragment = getFragmentAt(position)
        fragment?.onPageActive()
        // Clearing both fields makes the two calls below dispatch unconditionally.
        previousBottomState = DispatchedBarState(
            lastLayoutFullScreenMode = null,
            lastBottomInset = null
        )
        notifyStateChanged()
        updatePreviousIndexState()
    }

    fun getCurrentAlbum(): AlbumInfo? {
        // Picks the first album in the view model whose path equals albumPath, or null when none
        // does.
        val albumViewModel = viewModel
        return albumViewModel.albums
            .firstOrNull { it.path == albumPath }
    }

    fun getAlbumPictures(): List<PictureInfo> {
        // The album lookup runs on every call, even when a session's list will be returned.
        val session = pictureSession
        val liveAlbum = getCurrentAlbum()?.pictures.orEmpty()
        return session?.pictures ?: liveAlbum
    }

    /**
     * Swaps in a new session and keeps the user on the same picture when possible, otherwise at
     * the same position clamped to the new list.
     */
    fun updateSession(nextSession: PreviewSession) {
        val previousSession = pictureSession
        val currentPosition =
            if (view != null) {
                binding.viewPager.currentItem
            } else {
                currentIndex
            }
        pictureSession = nextSession
        val nextPictures = nextSession.pictures
        // With a key from position 2 found at index 5 in the new session, the anchor is 5. If it
        // is not found (-1), position 2 is clamped to the new size; a first session uses its
        // startIndex, clamped.
        val nextAnchor = when {
            nextPictures.isEmpty() -> 0
            previousSession == null -> nextSession.startIndex.coerceIn(0, nextPictures.lastIndex)
            else -> nextSession.indexOfKey(previousSession.keyAt(currentPosition))
                .takeUnless { it == -1 }
                ?: currentPosition.coerceIn(0, nextPictures.lastIndex)
        }
        // Only the first session sets the entry index used by loadImage and cancel2.
        if (previousSession == null) {
            targetIndex = nextAnchor
        }
        val currentPicture = previousSession?.pictures
            ?.let { pictures -> pictures.getOrNull(currentPosition) }
        val nextPicture = currentPicture?.let { nextPictures.getOrNull(nextAnchor) }
        // The current page is refreshed only when the picture at the anchor differs from the one
        // that was shown, by PictureIdentity.
        val resetEnterSource =
            currentPicture != null &&
                nextPicture != null &&
                PictureIdentity.of(currentPicture) != PictureIdentity.of(nextPicture)
        // Pager updates happen only while the view exists; otherwise only the stored session
        // changes.
        if (viewModel != null && view != null) {
            pagerAdapter?.notifyDataSetChanged()
            // Posted so the pager processes the data change before the item is set and the UI
            // refreshed.
            binding.viewPager.post {
                binding.viewPager.setCurrentItem(nextAnchor, false)
                updateSelectionUi()
                if (resetEnterSource) {
                    resetAndRefresh(nextAnchor)
                }
            }
        }
    }

    fun exitPreview() {
        // currentPosition and currentPicture are taken before the decision, since the host
        // receives them on the ExitToSource path.
        val currentPosition = binding.viewPager.currentItem
        val currentPicture = getCurrentPicture()
        val albumUiConfig = (getContext() as? PreviewHost)
        val picturesAtPos = getAlbumPictures()
        val pictureAtPosition = picturesAtPos.getOrNull(binding.viewPager.currentItem)
        // ExitToSource unless an override sits at the current position: a null override picture,
        // or one that is a different picture from the list entry, gives DismissToCenter.
        val exitDecision = pictureAtPosition?.let {
            val pos = binding.viewPager.currentItem
            if (pendingPreview.position == pos) {
                val pending = pendingPreview.picture
                if (pending != null) {
                    // Ids count only when both are non-blank; matching paths alone also make it
                    // the same picture.
                    val samePath = !pending.id.isBlank() && !it.id.isBlank() && pending.id == it.id
                    val samePath2 = pending.path == it.path
                    if (samePath || samePath2) PreviewExit.Action.ExitToSource else PreviewExit.Action.DismissToCenter
                } else {
                    PreviewExit.Action.DismissToCenter
                }
            } else {
                PreviewExit.Action.ExitToSource
            }
        } ?: PreviewExit.Action.ExitToSource
        when (exitDecision) {
            PreviewExit.Action.DismissToCenter -> {
                // The target is the source view's size centred in the preview content. Content
                // 1080x1920 and a view 300x400 give left 390 and top 760; an edge that would be
                // negative becomes 0.
                val view = albumUiConfig?.sourceViewAt(binding.viewPager.currentItem)
                    ?: getCurrentImageView()
                val rect = view?.let {
                    val w = it.width.coerceAtLeast(1)
                    val h = it.height.coerceAtLeast(1)
                    val left = ((binding.previewContent.width - w) / 2).toFloat()
                    val top = ((binding.previewContent.height - h) / 2).toFloat()
                    val l = if (left < 0) 0f else left
                    val t = if (top < 0) 0f else top
                    ViewBounds(l, t, w.toFloat(), h.toFloat())
                }
                // With no view to size from, the host dismisses at once, with no animation.
                if (rect == null) {
                    albumUiConfig?.dismissPreview()
                    return
                }
                val sharedPreviewRoot = binding.sharedPreviewRoot
                val currentImageView = getCurrentImageView()
                val imageUrl = currentPicture?.path
                sharedPreviewRoot.cancelRunningTransition()
                sharedPreviewRoot.isExiting = true
                val sourceView = currentImageView ?: sharedPreviewRoot.fallbackSourceView
                val startBounds = transitionStartBounds(sharedPreviewRoot, sourceView)
                val transition = sharedPreviewRoot.createTransition(
                    sourceView ?: sharedPreviewRoot.motionContent,
                    null,
                    startBounds,
                    rect,
                    imageUrl,
                    null
                )
                sharedPreviewRoot.motionContent?.visibility = View.GONE
                sharedPreviewRoot.animateTransition(
                    transition,
                    startBounds,
                    rect,
                    sharedPreviewRoot.dragProgress,
                    0f,
                    true
                ) {
                    albumUiConfig?.dismissPreview()
                }
            }

            PreviewExit.Action.ExitToSource -> {
                // The host handles the exit with the position and path captured above.
                albumUiConfig?.exitPreviewToSource(currentPosition, currentPicture?.path)
            }
        }
    }

    /**
     * Returns the height pages should keep clear at the bottom. It is 0 unless bars are shown with
     * interaction allowed, or interaction is allowed and the bottom bar is visible with alpha
     * above 0.
     */
    fun getBottomInset(): Int {
        val showTopBar = previewState.layoutFullScreenMode && previewState.canInteractWithBottom
        val showBottomBar =
            when {
                binding.layoutLocalSelectionBottomBar.visibility == View.VISIBLE -> {
                    binding.layoutLocalSelectionBottomBar
                }

                else -> binding.layoutActionOnlyBottomBar
            }
        val showBarVisible =
            previewState.canInteractWithBottom &&
                binding.llBottomBar.visibility == View.VISIBLE &&
                binding.llBottomBar.alpha > 0f
        val isVisible = showTopBar || showBarVisible
        // The measured height of the visible bottom layout is preferred, with llBottomBar's height
        // as the fallback when it is 0.
        val measuredHeight = showBottomBar.height.takeIf { it > 0 }
            ?: binding.llBottomBar.height
        // Layout params are the fallback before layout happens; the outer bar's params are used
        // only when the inner ones are null.
        val resolvedHeight = showBottomBar.layoutParams?.height
            ?: binding.llBottomBar.layoutParams?.height
            ?: 0
        return when {
            !isVisible -> 0
            else -> {
                // Measured 0 with params of 180 gives 180, while WRAP_CONTENT (-2) or MATCH_PARENT
                // (-1) params give 0.
                val h = measuredHeight.takeIf { it > 0 } ?: resolvedHeight.takeIf { it >= 0 } ?: 0
                if (h < 0) 0 else h
            }
        }
    }

    /**
     * First syncs the page's bar state. The parameter only chooses between animating and snapping;
     * the top bar follows layoutFullScreenMode, and the bottom bar also needs
     * canInteractWithBottom.
     */
    fun updateBottomVisibility(canInteractWithBottom: Boolean) {
        notifyStateChanged()
        val showTopBar = previewState.layoutFullScreenMode
        binding.topBar.animateBarVisibility(
            visible = showTopBar,
            hiddenTranslationY = -binding.topBar.height.coerceAtLeast(1).toFloat(),
            animate = canInteractWithBottom
        )
        // Hidden bars move off screen by their own height, up for the top bar and down for the
        // bottom bar, with at least 1 px.
        val showBottomBar = previewState.layoutFullScreenMode && previewState.canInteractWithBottom
        binding.llBottomBar.animateBarVisibility(
            visible = showBottomBar,
            hiddenTranslationY = binding.llBottomBar.height.coerceAtLeast(1).toFloat(),
            animate = canInteractWithBottom
        )
    }

    /**
     * Shows or hides a bar by setting or animating alpha and translationY, using GONE when hidden.
     */
    private fun ViewGroup.animateBarVisibility(
        visible: Boolean,
        hiddenTranslationY: Float,
        animate: Boolean
    ) {
        // Cancels any running animation first, so the end action of an earlier hide cannot set
        // GONE after a show.
        clearAnimation()
        animate().cancel()
        // Without animation the final visibility, alpha and offset are set at once.
        if (!animate) {
            visibility = if (visible) View.VISIBLE else View.GONE
            alpha = if (visible) 1f else 0f
            translationY = if (visible) 0f else hiddenTranslationY
            return
        }
        // The bar becomes VISIBLE before it fades in, so the fade can be seen.
        if (visible) {
            visibility = View.VISIBLE
        }
        animate()
            .alpha(if (visible) 1f else 0f)
            .translationY(if (visible) 0f else hiddenTranslationY)
            .setDuration(220L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                // A hidden bar becomes GONE only after its fade-out ends.
                if (!visible) {
                    visibility = View.GONE
                }
            }
            .start()
    }

    /**
     * Item id built from the media type and identity: an IMAGE with id "42" hashes "IMAGE:42". The
     * same file read as a different type therefore gets a different id and a new page.
     */
    private fun pictureKey(pictureInfo: PictureInfo): Long {
        val identity = pictureInfo.id.takeUnless(
            String::isBlank
        ) ?: pictureInfo.path
        // String.hashCode is 32-bit, widened to Long.
        return "${PreviewMediaType.from(pictureInfo).name}:$identity".hashCode().toLong()
    }

    /** Shrinks the shown picture back onto [target], the host's thumbnail of it, then runs [onEnd]. */
    fun animateExit(target: View, filePath: String?, onEnd: () -> Unit) {
        // With no view there is nothing to animate, so onEnd runs at once.
        if (view == null) {
            onEnd()
            return
        }
        val targetLocation = IntArray(2)
        target.getLocationInWindow(targetLocation)
        val contentLocation = IntArray(2)
        binding.previewContent.getLocationInWindow(contentLocation)
        // The target position is expressed relative to the preview content: a target at (100, 500)
        // in the window with the content at (0, 80) gives (100, 420).
        val rect = ViewBounds(
            (targetLocation[0] - contentLocation[0]).toFloat(),
            (targetLocation[1] - contentLocation[1]).toFloat(),
            target.width.coerceAtLeast(1).toFloat(),
            target.height.coerceAtLeast(1).toFloat()
        )
        val sharedPreviewRoot = binding.sharedPreviewRoot
        sharedPreviewRoot.cancelRunningTransition()
        sharedPreviewRoot.isExiting = true
        val sourceView = getCurrentImageView() ?: sharedPreviewRoot.fallbackSourceView
        val startBounds = transitionStartBounds(sharedPreviewRoot, sourceView)
        val transition = sharedPreviewRoot.createTransition(
            sourceView ?: sharedPreviewRoot.motionContent, null, startBounds, rect, filePath, null
        )
        sharedPreviewRoot.motionContent?.visibility = View.GONE
        sharedPreviewRoot.animateTransition(transition, startBounds, rect, sharedPreviewRoot.dragProgress, 0f, true) {
            onEnd()
        }
    }
}
