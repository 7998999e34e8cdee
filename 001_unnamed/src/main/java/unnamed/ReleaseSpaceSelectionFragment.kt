/*
 * Shows a three-column grid of media grouped under date headers, where the user picks items to
 * free space. Selection lives in the activity-scoped FilterSet view model: renderState turns each
 * emitted state into a MediaState for the adapter. It compares the new items with the previous
 * list to choose a full submit, a selection-only refresh or nothing. Long press and drag selection
 * update the grid locally first and then report to the view model. A floating date header is
 * recomputed after every scroll and update. Public methods give the fast scroller and image
 * preview access to the binding, the sticky header and item views.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.FragmentReleaseSpaceSelectionBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.StickyDateHeader
import com.welririx.trimphotolib.module.album.localpic.newpicker.StickyHeaderState
import unnamed.PictureInfoMapper.Companion.toPictureInfo
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 释放空间的选择 Fragment
 */
class ReleaseSpaceSelectionFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws
     * NullPointerException outside that window.
     */
    private var _binding: FragmentReleaseSpaceSelectionBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; updateStickyHeader reads it, so that method must not run before
     * the view is set up.
     */
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Last MediaState built by renderState or setRangeSelected, used for drag ranges and the
     * sticky header; null until the first render.
     */
    private var mediaState: MediaState? = null
    /**
     * Date header currently shown in the floating header; its checkbox and date taps toggle this
     * group, and taps do nothing while it is null.
     */
    private var stickyHeaderItem: GalleryItem.DateHeader? = null

    private var fastScrollerHelper: FastScrollerHolder? = null
    private var scrollListener: DragSelectTouchListener? = null

    /**
     * Keyed on the activity, so the view model outlives this fragment's view. Unsynchronized lazy,
     * since it is only touched from the main thread.
     */
    private val activityViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[FilterSet::class.java]
    }
    /** The page's view model under the name the selection toggle reads. */
    internal val viewModel: FilterSet get() = activityViewModel
    private val dateLabelFormatter by lazy(LazyThreadSafetyMode.NONE) { DateLabelFormatter(requireContext()) }
    /**
     * While isActive, its position replaces the first visible position when updateStickyHeader
     * picks the group to show.
     */
    internal val selectionState = StickyHeaderState()
    /**
     * Real header view made transparent under the floating copy; updateStickyHeader restores its
     * alpha first on every run.
     */
    private var stickyHeaderView: View? = null
    /**
     * Item list that produced mediaState, kept so the next render can diff against it.
     */
    private var currentItems: List<ReleaseSpaceItemState> = emptyList()

    /**
     * Tap opens the preview by item id, the check mark goes through SelectionToggleAction, a
     * header tap toggles its group, and a long press starts drag selection. The adapter lives with
     * the fragment, not the view, so it survives view recreation.
     */
    private val mediaAdapter by lazy(LazyThreadSafetyMode.NONE) {
        GroupedMediaAdapter({ media -> activityViewModel.openPreview(media.item.id) }, SelectionToggleAction(this), ::toggleGroupSelection) { view, media -> onMediaLongClick(view, media) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager adds the returned root itself.
        _binding = FragmentReleaseSpaceSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners are torn down before _binding is cleared, because every binding access after that
     * throws. The adapter is detached so the RecyclerView stops holding it.
     */
    override fun onDestroyView() {
        // Any exception from hiding the scroller is swallowed so the rest of the teardown still
        // runs.
        runCatching { binding.fastScroller.scheduleHide() }
        fastScrollerHelper?.release()
        fastScrollerHelper = null
        scrollListener?.let { listener ->
            binding.rvMedia.removeOnItemTouchListener(listener)
        }
        scrollListener = null
        binding.rvMedia.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The insets listener is installed and then a dispatch is requested, so the paddings are
        // applied right away rather than on the next system change.
        binding.root.applyActivityWindowInsets()
        ViewCompat.requestApplyInsets(binding.root)

        binding.tvClose.setOnClickListener { requireActivity().finish() }
        binding.tvSelectAll.setOnClickListener { activityViewModel.toggleSelectAll() }
        binding.tvReleaseSpaceAction.setOnClickListener { activityViewModel.enqueueSelectedItems() }

        // Headers span all 3 columns and media take 1, so each date group starts on a new row. The
        // span index caches speed up lookups on long lists.
        layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mediaAdapter.getItemAt(position) is GalleryItem.DateHeader) 3 else 1
                }
            }.apply {
                isSpanIndexCacheEnabled = true
                isSpanGroupIndexCacheEnabled = true
            }
        }
        binding.rvMedia.layoutManager = layoutManager
        binding.rvMedia.adapter = mediaAdapter
        // No item animator, so check-mark rebinds redraw in place without change animations.
        binding.rvMedia.itemAnimator = null
        // Lets items scroll into the inset padding instead of being clipped at it.
        binding.rvMedia.clipToPadding = false
        binding.rvMedia.addItemDecoration(
            GridSpacingDecoration(
                dpToPx(4f),
                dpToPx(4f)
            )
        )
        // The sticky header position and translation depend on scroll offset, so they are
        // recomputed on every scroll.
        binding.rvMedia.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateStickyHeader()
            }
        })

        // Hidden until updateStickyHeader finds a section to bind.
        binding.layoutStickyDateHeader.root.visibility = View.GONE
        binding.layoutStickyDateHeader.ivGroupCheckbox.setOnClickListener { toggleGroupSelection(stickyHeaderItem ?: return@setOnClickListener) }
        binding.layoutStickyDateHeader.tvDate.setOnClickListener { toggleGroupSelection(stickyHeaderItem ?: return@setOnClickListener) }

        // Releases a helper left from an earlier view before creating one for the new
        // RecyclerView.
        fastScrollerHelper?.release()
        fastScrollerHelper = FastScrollerHolder(
            fastScroller = binding.fastScroller,
            recyclerView = binding.rvMedia,
            hostControl = RecyclerViewWrapper(binding.rvMedia)
        ).apply {
            // While the user drives the fast scroller, the view model is told so it can switch its
            // scrolling optimization on or off.
            binding.fastScroller.setOnUserDrivingChangedListener { isDriving ->
                activityViewModel.toggleScrollingOptimization(isDriving)
            }
            controller.callback = FastScrollerCallback(this@ReleaseSpaceSelectionFragment)
        }

        // Range reports from the drag gesture go to setRangeSelected; a drag is started by
        // onMediaLongClick.
        scrollListener = DragSelectTouchListener(null).apply {
            listener = object : OnDragSelectListener {
                override fun selectRange(
                    start: Int,
                    end: Int,
                    isSelected: Boolean
                ) {
                    setRangeSelected(start, end, isSelected)
                }
            }
        }.also { listener ->
            binding.rvMedia.addOnItemTouchListener(listener)
        }
        // Bound to the view lifecycle, so the callback is removed with the view. With a selection,
        // back clears it; without one, it closes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (activityViewModel.hasSelection()) {
                activityViewModel.clearSelection()
            } else {
                requireActivity().finish()
            }
        }

        // The current value is rendered at once so the grid has content before collection starts.
        // flowWithLifecycle then collects only while the view is at least started.
        renderState(activityViewModel.state.value.selection)
        flowLaunch {
            activityViewModel.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { uiState -> renderState(uiState.selection) }
        }
    }

    /**
     * Long press toggles the item and starts a drag selection from it.
     */
    private fun onMediaLongClick(view: View, media: GalleryItem.Media): Boolean {
        // Feedback fires even if the view turns out to have no adapter position.
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        val position = binding.rvMedia.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return false
        }
        val itemId = media.item.id
        val selectedIds = activityViewModel.selectedIds
        // add returns false when the id is already present, so the id is removed instead; the
        // result toggles the item.
        if (!selectedIds.add(itemId)) {
            selectedIds.remove(itemId)
        }
        // selectedIds was changed in place, so the new selection must be emitted explicitly.
        activityViewModel.emitSelectionState()
        // The drag selection is anchored at the long-pressed adapter position.
        scrollListener?.startSelection(position)
        return true
    }

    /**
     * Applies a drag selection over the adapter range [start, end] locally first,
     * then reports the changed items to the view model.
     */
    private fun setRangeSelected(start: Int, end: Int, isSelected: Boolean) {
        // Nothing has been rendered yet, so there is no range to select.
        val currentState = mediaState ?: return
        val galleryItems = currentState.items
        val (changedIds, changedGroups, updatedItems) = if (galleryItems.isEmpty()) {
            Triple(emptyList<String>(), emptySet<String>(), emptyList<ReleaseSpaceItemState>())
        } else {
            // Ends may come in either order and beyond the list; for example, start 12 and end 5
            // over 8 items gives 5..7.
            val from = min(start, end).coerceAtLeast(0)
            val to = max(start, end).coerceAtMost(galleryItems.lastIndex)
            val ids = ArrayList<String>()
            val groups = LinkedHashSet<String>()
            val updated = ArrayList<ReleaseSpaceItemState>()
            for (index in from..to) {
                // Headers in the range are skipped, and only items whose state actually flips are
                // collected.
                val media = galleryItems[index] as? GalleryItem.Media ?: continue
                val item = media.item
                if (item.isSelected != isSelected) {
                    ids.add(item.id)
                    groups.add(media.groupKey)
                    updated.add(item.copy(isSelected = isSelected))
                }
            }
            Triple(ids, groups, updated)
        }
        // A drag that changes nothing triggers no redraw and no view model call.
        if (changedIds.isEmpty()) {
            return
        }

        activityViewModel.state.value.selection.items.associateBy(ReleaseSpaceItemState::id)
        // The view model's item order is kept, with changed copies overlaid by id.
        val mergedItems = activityViewModel.state.value.selection.items.map { item ->
            updatedItems.firstOrNull { updated -> updated.id == item.id } ?: item
        }
        // The adapter state is swapped without a diff; the group notifications below redraw the
        // affected rows.
        val newState = MediaState.create(mergedItems) { timestamp -> dateLabelFormatter.format(timestamp) }
        mediaState = newState
        currentItems = mergedItems
        mediaAdapter.state = newState
        changedGroups.forEach { groupKey ->
            val groupIndex = mediaAdapter.state?.indexOfGroup(groupKey) ?: RecyclerView.NO_POSITION
            if (groupIndex != RecyclerView.NO_POSITION) {
                mediaAdapter.notifyItemChanged(groupIndex)
            }
        }
        changedGroups.forEach { groupKey ->
            mediaAdapter.notifyGroupChanged(groupKey)
        }
        // Group selected counts changed, so the fast scroller sections are rebuilt from the new
        // state.
        fastScrollerHelper?.setSections(FastScrollSections(newState))
        binding.fastScroller.refreshViews()
        updateStickyHeader()
        // The view model is told after the grid is already updated. If its next emission equals
        // mergedItems, renderState sees NO_CHANGES and only moves the sticky header.
        activityViewModel.selectItems(
            itemIds = changedIds.toSet(),
            isSelected = isSelected
        )
    }

    private fun renderState(state: ReleaseSpaceSelectionUiState) {
        val items = state.items
        // Rebuilt on every emission; labels come from the item timestamps through the date
        // formatter.
        val nextMediaState = MediaState.create(items) { timestamp -> dateLabelFormatter.format(timestamp) }
        // With a selection, the title shows the count; otherwise it shows titleRes with a few
        // fixed phrases replaced by shorter ones.
        binding.tvTitle.text = if (state.selectedCount > 0) {
            getString(R.string.release_space_selected_count, state.selectedCount)
        } else {
            getString(state.titleRes)
                .replace("已备份的设备照片", "已备份的照片")
                .replace("已备份的设备截图", "已备份的截图")
                .replace("已备份的设备实况", "已备份的实况")
                .replace("已备份的设备视频", "已备份的视频")
                .replace("已备份的设备录屏", "已备份的录屏")
        }
        binding.tvSelectAll.text = getString(
            if (state.isAllSelected) R.string.release_space_cancel_select_all else R.string.release_space_select_all
        )
        binding.tvReleaseSpaceAction.text = getString(
            R.string.release_space_clean_now_with_size,
            state.selectedSizeText
        )
        binding.tvReleaseSpaceAction.alpha = if (state.selectedCount == 0) 0.5f else 1f
        binding.bottomActionContainer.visibility = if (state.selectedCount > 0) View.VISIBLE else View.GONE

        // The new state is stored before any branch so updateStickyHeader, including the one in
        // the submit callback, reads it.
        val previousState = mediaState
        val previousItems = currentItems
        mediaState = nextMediaState
        currentItems = items
        // This guard repeats the size and id checks of resolveUpdateMode, so FULL_SUBMIT inside it
        // comes only from changes to other fields.
        if (previousState != null && previousItems.size == items.size &&
            previousItems.map(ReleaseSpaceItemState::id) == items.map(ReleaseSpaceItemState::id)
        ) {
            when (resolveUpdateMode(previousItems, items)) {
                ListUpdateMode.NO_CHANGES -> {
                    updateStickyHeader()
                    return
                }
                ListUpdateMode.FULL_SUBMIT -> {
                    mediaAdapter.submitState(nextMediaState) {
                        fastScrollerHelper?.setSections(FastScrollSections(nextMediaState))
                        binding.fastScroller.refreshViews()
                        updateStickyHeader()
                    }
                    return
                }
                ListUpdateMode.PARTIAL_SELECTION_ONLY -> {
                    // Ids whose isSelected flipped, paired by index; pairing is valid because the
                    // id lists are equal.
                    val changedIds = items.zip(previousItems)
                        .filter { (current, previous) -> current.isSelected != previous.isSelected }
                        .map { (current, _) -> current.id }
                    if (changedIds.isEmpty()) {
                        updateStickyHeader()
                        return
                    }
                    // Swapped without a diff, since only check marks and group counts differ.
                    mediaAdapter.state = nextMediaState
                    val changedGroups = changedIds.mapNotNull { itemId ->
                        nextMediaState.groupKeyByItemId[itemId]
                    }.toSet()
                    if (changedGroups.isNotEmpty()) {
                        changedGroups.forEach { groupKey ->
                            mediaAdapter.notifyGroupChanged(groupKey)
                        }
                    } else {
                        // No group known: refresh each item's check mark and its header
                        changedIds.forEach { itemId ->
                            val adapterState = mediaAdapter.state ?: return@forEach
                            val itemIndex = adapterState.indexOfItem(itemId)
                            if (itemIndex == RecyclerView.NO_POSITION) {
                                return@forEach
                            }
                            // The payload limits the rebind to the item's check mark.
                            mediaAdapter.notifyItemChanged(itemIndex, NotifyPayload.Notify_Check)
                            val groupKey = adapterState.groupKeyByItemId[itemId] ?: return@forEach
                            val groupIndex = adapterState.indexOfGroup(groupKey)
                            if (groupIndex != RecyclerView.NO_POSITION) {
                                mediaAdapter.notifyItemChanged(groupIndex)
                            }
                        }
                    }
                    updateStickyHeader()
                    return
                }
            }
        }

        // Reached on the first render or when items were added, removed or reordered. Sections,
        // scroller views and the sticky header are refreshed once the submit completes.
        mediaAdapter.submitState(nextMediaState) {
            fastScrollerHelper?.setSections(FastScrollSections(nextMediaState))
            binding.fastScroller.refreshViews()
            updateStickyHeader()
        }
    }

    /**
     * Decides whether the list needs a full submit or only selection refreshes.
     */
    private fun resolveUpdateMode(
        previousItems: List<ReleaseSpaceItemState>,
        currentItems: List<ReleaseSpaceItemState>
    ): ListUpdateMode {
        // Example: previous [a unselected], current [a selected] with equal other fields. Copying
        // current with isSelected false equals previous, so the result is PARTIAL_SELECTION_ONLY.
        // If a size field also differed, the result would be FULL_SUBMIT.
        if (previousItems.size != currentItems.size) {
            return ListUpdateMode.FULL_SUBMIT
        }
        if (previousItems.map(ReleaseSpaceItemState::id) != currentItems.map(ReleaseSpaceItemState::id)) {
            return ListUpdateMode.FULL_SUBMIT
        }
        val changedPairs = currentItems.zip(previousItems).filter { (current, previous) -> current != previous }
        if (changedPairs.isEmpty()) {
            return ListUpdateMode.NO_CHANGES
        }
        val selectionOnly = changedPairs.all { (current, previous) ->
            current.copy(isSelected = previous.isSelected) == previous
        }
        return if (selectionOnly) ListUpdateMode.PARTIAL_SELECTION_ONLY else ListUpdateMode.FULL_SUBMIT
    }

    /** The fast scroller's callback names for the sticky header refresh and the binding. */
    fun refreshStickyHeader() = updateStickyHeader()

    /**
     * Throws if called while the fragment has no view.
     */
    fun requireBindingOf() = binding

    private fun updateStickyHeader() {
        // Undo the previous run's hiding before possibly hiding another header.
        stickyHeaderView?.alpha = 1f
        stickyHeaderView = null

        val currentMediaState = mediaState
        // No items or no laid-out child means no floating header.
        if (currentMediaState == null || currentMediaState.items.isEmpty()) {
            bindStickyHeader(null, 0f, RecyclerView.NO_POSITION)
            return
        }

        var previewPosition = layoutManager.findFirstVisibleItemPosition()
        if (previewPosition == RecyclerView.NO_POSITION) {
            bindStickyHeader(null, 0f, RecyclerView.NO_POSITION)
            return
        }

        if (selectionState.isActive) {
            previewPosition = selectionState.position
        }
        val currentSectionIndex = run {
            // When the top position is itself a header: if its view top is at or below the list
            // top, the floating header shows the previous group, or none before the first group.
            // If it is partly scrolled off, the floating header shows this group. Example: header
            // at 10 with top -5 gives 10; top 20 with a header at 0 gives 0.
            if (currentMediaState.items.getOrNull(previewPosition) is GalleryItem.DateHeader) {
                val previousHeader = ((previewPosition - 1) downTo 0).firstOrNull { index ->
                    currentMediaState.items.getOrNull(index) is GalleryItem.DateHeader
                }
                val headerTop = layoutManager.findViewByPosition(previewPosition)?.top
                val stickyPosition = if (headerTop != null && headerTop >= 0) {
                    if (previousHeader != null) StickyPosition.PREVIOUS else StickyPosition.NONE
                } else {
                    StickyPosition.CURRENT
                }
                when (stickyPosition) {
                    StickyPosition.CURRENT -> previewPosition
                    StickyPosition.PREVIOUS -> previousHeader ?: -1
                    StickyPosition.NONE -> -1
                }
            } else {
                previewPosition
            }
        }

        val currentSection = currentMediaState.headerAt(currentSectionIndex)
        // The next header is searched after the sticky one, except when a fully visible header is
        // at the top; that header is then the next one.
        val nextSectionIndex =
            if (currentMediaState.items.getOrNull(previewPosition) !is GalleryItem.DateHeader ||
                currentSectionIndex == previewPosition
            ) {
                ((currentSectionIndex + 1).coerceAtLeast(0) until currentMediaState.items.size)
                    .firstOrNull { index -> currentMediaState.items.getOrNull(index) is GalleryItem.DateHeader }
                    ?: -1
            } else {
                previewPosition
            }
        val nextSectionView = if (nextSectionIndex != -1) {
            layoutManager.findViewByPosition(nextSectionIndex)
        } else {
            null
        }
        val stickyHeaderHeight = binding.layoutStickyDateHeader.root.height
        // The next header pushes the floating one up. With height 48, a next top of 30 gives -18
        // px; a next top of 100 gives 0.
        val translation = if (nextSectionView != null && stickyHeaderHeight > 0) {
            min(0f, (nextSectionView.top - stickyHeaderHeight).toFloat())
        } else {
            0f
        }

        // The real header under the sticky one is hidden while it is still on screen
        val visibleHeaderPosition = currentSectionIndex.takeIf { position ->
            currentMediaState.items.getOrNull(position) is GalleryItem.DateHeader &&
                position == previewPosition &&
                layoutManager.findViewByPosition(position)?.let { headerView ->
                    headerView.top + binding.layoutStickyDateHeader.root.height > 0
                } == true
        } ?: RecyclerView.NO_POSITION

        bindStickyHeader(
            currentSection?.let { section ->
                StickyDateHeader.Section(section.groupKey, section.label, section.selectedCount, section.totalCount)
            },
            translation,
            visibleHeaderPosition
        )
    }

    private fun bindStickyHeader(
        sectionHeader: StickyDateHeader.Section?,
        translation: Float,
        hiddenHeaderPosition: Int
    ) {
        // No section: hide the header and clear any push-up offset.
        if (sectionHeader == null) {
            stickyHeaderItem = null
            binding.layoutStickyDateHeader.root.visibility = View.GONE
            binding.layoutStickyDateHeader.root.translationY = 0f
            return
        }

        val currentMediaState = mediaState ?: return
        // The header is looked up again by group key in the current state. If it is missing, the
        // method returns and leaves the previous view as it was.
        val header = currentMediaState.items.getOrNull(currentMediaState.indexOfGroup(sectionHeader.groupKey)) as? GalleryItem.DateHeader ?: return
        stickyHeaderItem = header
        binding.layoutStickyDateHeader.root.visibility = View.VISIBLE
        binding.layoutStickyDateHeader.tvDate.text = header.label
        binding.layoutStickyDateHeader.tvSelectAction.visibility = View.GONE
        binding.layoutStickyDateHeader.ivGroupCheckbox.setImageResource(
            if (header.selectedCount > 0 && header.selectedCount == header.totalCount) {
                R.drawable.icon_pic_check
            } else {
                R.drawable.icon_pic_uncheck
            }
        )
        binding.layoutStickyDateHeader.root.translationY = translation

        // The real header is made transparent and remembered so the next update restores it.
        if (hiddenHeaderPosition != RecyclerView.NO_POSITION) {
            layoutManager.findViewByPosition(hiddenHeaderPosition)?.let { view ->
                view.alpha = 0f
                stickyHeaderView = view
            }
        }
    }

    /**
     * A fully selected group is deselected; otherwise every item is selected. Example: 3 of 5
     * selects all 5, 5 of 5 clears all 5, and an empty group selects an empty set.
     */
    private fun toggleGroupSelection(header: GalleryItem.DateHeader) {
        activityViewModel.selectItems(
            itemIds = header.itemIds.toSet(),
            isSelected = !(header.selectedCount > 0 && header.selectedCount == header.totalCount)
        )
    }

    /**
     * Finds the image view of the preview item at [position], scrolling to it first
     * when it is not laid out yet.
     */
    fun resolvePreviewImageView(position: Int, onResolved: (View?) -> Unit) {
        // position indexes previewItems, not the adapter, which also holds headers.
        val itemId = previewItems().getOrNull(position)?.pictureId
        if (itemId == null) {
            onResolved(null)
            return
        }
        val adapterPosition = mediaAdapter.state?.indexOfItem(itemId) ?: -1
        if (adapterPosition == -1) {
            onResolved(null)
            return
        }
        val view = findImageViewAt(position)
        if (view != null) {
            onResolved(view)
            return
        }
        // Scrolled so the item sits just below the top padding.
        layoutManager.scrollToPositionWithOffset(adapterPosition, binding.rvMedia.paddingTop)
        // Posted so the lookup runs after the scroll has had a chance to lay out; onResolved may
        // still get null.
        binding.rvMedia.post { onResolved(findImageViewAt(position)) }
    }

    /**
     * Maps a preview index to an item id, then to an adapter position, then to a laid-out child.
     * Returns null when the item is off screen.
     */
    fun findImageViewAt(position: Int): View? {
        val item = previewItems().getOrNull(position) ?: return null
        val itemId = item.pictureId ?: return null
        val adapterPosition = mediaAdapter.state?.indexOfItem(itemId) ?: -1
        if (adapterPosition == -1) return null
        return layoutManager.findViewByPosition(adapterPosition)?.findViewById(R.id.iv_image)
    }

    /**
     * Rebuilt from the view model state on each call. Items that fail conversion are dropped,
     * which shifts later indices relative to the selection list.
     */
    private fun previewItems(): List<PictureInfo> {
        return activityViewModel.state.value.selection.items.mapNotNull { item ->
            toPictureInfo(item, item.media)?.apply { isSelect = item.isSelected }
        }
    }

    /**
     * Example: 4 dp at density 2.75 gives 11 px after rounding.
     */
    private fun dpToPx(dp: Float): Int {
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    /**
     * The top bar clears the status bar and cutout plus 14 dp, and the root clears the navigation
     * bar. Insets are returned unconsumed.
     */
    private fun View.applyActivityWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val typeMask = WindowInsetsCompat.Type.statusBars() or
                WindowInsetsCompat.Type.displayCutout()
            val systemBars = insets.getInsets(typeMask)
            binding.topBar.updatePadding(
                top = systemBars.top + dpToPx(14f),
                bottom = dpToPx(12f)
            )
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.updatePadding(bottom = navigationBars.bottom)
            insets
        }
    }

    /**
     * spanCount must match the 3 columns of the layout manager. Each row's horizontal spacing is
     * split across items so that neighbouring gaps add up to spacing.
     */
    private class GridSpacingDecoration(
        private val spacing: Int,
        private val rowSpacing: Int
    ) : RecyclerView.ItemDecoration() {
        private val spanCount = 3

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            // Offsets are only computed for GroupedMediaAdapter, whose item lookup tells headers
            // from media.
            val adapter = parent.adapter as? GroupedMediaAdapter ?: return
            if (adapter.getItemAt(adapterPosition) is GalleryItem.DateHeader) {
                // Headers get no offsets and span the full width.
                outRect.set(0, 0, 0, 0)
                return
            }
            // Index among media items only, headers excluded
            val mediaPosition = ((0..adapterPosition).count { index ->
                adapter.getItemAt(index) !is GalleryItem.DateHeader
            } - 1).coerceAtLeast(0)
            // Column comes from the index within the item's own date group
            val sectionStart = (adapterPosition downTo 0).firstOrNull { index ->
                adapter.getItemAt(index) is GalleryItem.DateHeader
            } ?: -1
            // Example: a header at 4 and an item at 9 give (9 - 4 - 1) % 3 = column 1. With no
            // header above, sectionStart is -1, so item 0 is column 0.
            val column = (adapterPosition - sectionStart - 1) % spanCount
            // With spacing 11, column 0 gets 0 left and 8 right, column 1 gets 3 and 4, and column
            // 2 gets 7 and 0; each gap totals 11.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Every media item except the first three in the whole list gets top row spacing.
            if (mediaPosition >= spanCount) {
                outRect.top = rowSpacing
            }
        }
    }
}
