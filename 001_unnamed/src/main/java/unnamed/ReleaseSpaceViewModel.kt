package unnamed

import com.welririx.libframework.framework.base.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.BatchGetPhotosByHashRequest
import com.welririx.trimphotolib.bean.SimpleMediaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MediaStoreHelper.Companion.queryMediaFiles
import unnamed.MediaStoreHelper.Companion.readMediaItems
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The release-space page's state (overview, category list, preview, keep-recent filter), the
 * requests it sends to the page, and the bookkeeping of its deletes.
 */
/** The page's view model under the name its list and scan code use. */
typealias FilterSet = ReleaseSpaceViewModel

class ReleaseSpaceViewModel : BaseViewModel() {
    /** Where the delete in progress was started; null for the list. */
    enum class DeleteSource { PREVIEW }

    fun interface Clock {
        fun currentTimeMillis(): Long
    }

    class StateStore(initial: ReleaseSpaceUiState) {
        val state = MutableStateFlow(initial)
    }

    /** What the page is asked to open or do. */
    class Events {
        val pendingDeleteRequest = MutableStateFlow<DeleteRequestMapper.DeleteRequest?>(null)
        val keepRecentDialogRequests = MutableSharedFlow<StorageDuration>(extraBufferCapacity = 1)
        val openCategoryRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        /** Sent once a category's page state is set: the page opens it. */
        val updates: MutableSharedFlow<Unit> get() = openCategoryRequests
        val openPreviewRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)
        val showOverviewRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    }

    /** A delete's result with the state it is applied to, copied on the main thread. */
    data class DeleteResultInput(
        val result: DeleteRequestMapper.DeleteResult,
        val request: DeleteRequestMapper.DeleteRequest?,
        val source: DeleteSource?,
        val state: ReleaseSpaceUiState,
        val cleanCategories: Set<ReleaseCategory>,
        val deletedIds: Set<String>,
        val skippedIds: Set<String>,
        val keepRecentOption: StorageDuration,
        val now: Long,
    )

    data class DeleteOutcome(val state: ReleaseSpaceUiState, val deletedIds: Set<String>, val skippedIds: Set<String>)

    val stateStore = StateStore(
        ReleaseSpaceUiState(
            ReleaseSpaceFilter(StorageDuration.fromStorageValue(null)),
            ReleaseSpaceOverviewUiState(ReleaseSpaceMode.LOADING, ReleaseSpaceHeroSummaryUiState("", "", null), emptyList(), "", false, null),
            ReleaseSpaceSelectionUiState(),
            ReleaseSpacePreviewUiState(),
        ),
    )
    val uiState: MutableStateFlow<ReleaseSpaceUiState> get() = stateStore.state
    val state: MutableStateFlow<ReleaseSpaceUiState> get() = stateStore.state
    private val events = Events()
    val sourceKey = "release_space"
    val clock = Clock { System.currentTimeMillis() }
    var activeDeleteRequest: DeleteRequestMapper.DeleteRequest? = null
    var deleteSource: DeleteSource? = null
    var refreshAfterDelete = false

    /** True while the list is stale and waits for a new scan. */
    var needsRefresh = false
    val cleanCategories = mutableSetOf<ReleaseCategory>()
    val deletedIds = mutableSetOf<String>()
    val skippedIds = mutableSetOf<String>()

    fun events(): Events = events

    fun deleteRequestFactory(
        sourceKey: String,
        items: List<ReleaseSpaceItemState>,
        action: DeleteRequestMapper.Action,
    ): DeleteRequestMapper.DeleteRequest = DeleteRequestMapper.DeleteRequest(
        sourceKey,
        items.map {
            DeleteRequestMapper.Item(
                it.id,
                DeleteRequestMapper.localUri(it.id),
                SimpleMediaInfo(it.id, it.mediaPath.orEmpty(), it.dateModifiedMs),
            )
        },
        action,
    )

    /**
     * On success every item of the request is gone: it leaves the list, and the page's preview
     * refresh (refreshPreviewSelection) closes the preview when it showed one. A partial success
     * leaves the list to the next scan and marks it stale.
     */
    fun computeDeleteOutcome(input: DeleteResultInput): DeleteOutcome {
        val requestIds = input.request?.items.orEmpty().map { it.id }.toSet()
        val removed = when (input.result) {
            is DeleteRequestMapper.DeleteResult.Success -> requestIds
            else -> emptySet()
        }
        val skipped = if (input.result is DeleteRequestMapper.DeleteResult.PartialSuccess) requestIds else emptySet()
        val selection = input.state.selection
        val items = selection.items.filter { it.id !in removed }
        val state = input.state.copy(
            selection = selection.copy(
                items = items,
                selectedCount = items.count { it.isSelected },
                selectedSizeText = SizeFormatter.format(items.filter { it.isSelected }.sumOf { it.sizeBytes }, SizeFormatter.SizeUnit.GB),
                isAllSelected = items.isNotEmpty() && items.all { it.isSelected },
            ),
        )
        return DeleteOutcome(state, input.deletedIds + removed, input.skippedIds + skipped)
    }

    fun applyDeleteOutcome(outcome: DeleteOutcome) {
        stateStore.state.value = outcome.state
        deletedIds += outcome.deletedIds
        skippedIds += outcome.skippedIds
        if (outcome.skippedIds.isNotEmpty()) needsRefresh = true
        // Deleted media leave the overview's cards and sizes too.
        selectedItems -= outcome.deletedIds
        if (releaseItems.removeAll { it.localRecord.mediaId in outcome.deletedIds }) publishOverview()
    }

    /** A failed delete leaves the list as it was, but no longer to be trusted. */
    fun onDeleteFailed() {
        needsRefresh = true
    }

    /** Marks the list stale; the overview scans again when it starts (startScanIfNeeded). */
    fun refresh() {
        needsRefresh = true
    }

    fun selectItems(itemIds: Set<String>, isSelected: Boolean) {
        if (isSelected) selectedItems += itemIds else selectedItems -= itemIds
        stateStore.state.update { state ->
            val items = state.selection.items.map { if (it.id in itemIds) it.withSelected(isSelected) else it }
            state.copy(
                selection = state.selection.copy(
                    items = items,
                    selectedCount = items.count { it.isSelected },
                    selectedSizeText = SizeFormatter.format(items.filter { it.isSelected }.sumOf { it.sizeBytes }, SizeFormatter.SizeUnit.GB),
                    isAllSelected = items.isNotEmpty() && items.all { it.isSelected },
                ),
            )
        }
    }

    fun setCurrentPreviewId(id: String) {
        stateStore.state.update { it.copy(preview = it.preview.copy(currentId = id)) }
    }

    fun closePreview() {
        stateStore.state.update { it.copy(preview = it.preview.copy(isActive = false, currentId = null)) }
    }

    /** The device's media found backed up on the NAS, from the last scan. */
    val releaseItems = mutableListOf<ReleaseSpaceMediaItem>()

    /** Ids picked one by one on a category page. */
    val selectedItems = mutableSetOf<String>()

    /** The categories chosen on the overview; the delete bookkeeping reads the same set. */
    val selectedCategories: MutableSet<ReleaseCategory> get() = cleanCategories

    val _uiState: MutableStateFlow<ReleaseSpaceUiState> get() = stateStore.state

    /** Each category's page title. */
    val categoryTitles: Map<ReleaseCategory, Int> = mapOf(
        ReleaseCategory.PHOTO to R.string.release_space_backed_up_device_photos,
        ReleaseCategory.LIVE to R.string.release_space_backed_up_device_live_photos,
        ReleaseCategory.VIDEO to R.string.release_space_backed_up_device_videos,
        ReleaseCategory.SCREENSHOT to R.string.release_space_backed_up_device_screenshots,
        ReleaseCategory.SCREEN_RECORDING to R.string.release_space_backed_up_device_screen_recordings,
    )

    fun eventHub(): Events = events

    /** A category's media as its page lists them: selected when picked one by one or when the whole category is chosen. */
    fun itemsFor(category: ReleaseCategory): List<ReleaseSpaceItemState> =
        releaseItems.filter { it.primaryCategory == category }.map { media ->
            toItemState(media, media.localRecord.mediaId in selectedItems || category in selectedCategories)
        }

    /** Rebuilds the overview's card checks, action size and action bar from the chosen categories and items. */
    fun updateUiState() {
        val chosen = chosenMedia()
        stateStore.state.update { state ->
            state.copy(
                overview = state.overview.copy(
                    cards = state.overview.cards.map { it.copy(isChecked = it.id in selectedCategories) },
                    actionSizeText = SizeFormatter.format(chosen.sumOf { it.localRecord.sizeBytes }, SizeFormatter.SizeUnit.GB),
                    isActionBarVisible = chosen.isNotEmpty(),
                ),
            )
        }
    }

    /** Builds the overview from the scanned media while it still shows LOADING or after it was marked stale. */
    fun startScanIfNeeded() {
        if (stateStore.state.value.overview.mode != ReleaseSpaceMode.LOADING && !needsRefresh) return
        needsRefresh = false
        viewModelScope.launch {
            scan()
        }
    }

    /** The phone's pictures and videos whose file hash the NAS holds (the backed-up ones), as [releaseItems]. */
    private suspend fun scan() {
        val hashes = withContext(Dispatchers.IO) {
            AppInitializer.getApp().contentResolver.queryMediaFiles(MediaStoreHelper.buildProjection(), null, null)
                ?.use { it.readMediaItems() }.orEmpty().associateWith { FileHashUtil.computeFileHash(it.path).lowercase() }
        }
        val found = RequestExecutor.execute {
            PhotoHttpUtil.getApiService().batchGetGalleryByHash(BatchGetPhotosByHashRequest(hashes.values.filter { it.isNotEmpty() }.distinct()))
        } ?: run {
            stateStore.state.update { it.copy(overview = it.overview.copy(mode = ReleaseSpaceMode.ERROR)) }
            return
        }
        val onNas = found.list.orEmpty().filter { !it.photos.isNullOrEmpty() }.mapNotNull { it.hash?.lowercase() }.toSet()
        releaseItems.clear()
        hashes.filterValues { it in onNas }.keys.mapTo(releaseItems) { record ->
            val category = if (record.mediaType == LocalMediaType.VIDEO) ReleaseCategory.VIDEO else ReleaseCategory.PHOTO
            ReleaseSpaceMediaItem(record, true, null, null, 0, 0, 0, 0, category)
        }
        publishOverview()
    }

    /** One card a category that has media, the first one large; RESULT when there is any, else EMPTY. */
    private fun publishOverview() {
        val byCategory = releaseItems.groupBy { it.primaryCategory }
        val cards = ReleaseCategory.entries.filter { !byCategory[it].isNullOrEmpty() }.mapIndexed { index, category ->
            val media = byCategory.getValue(category)
            ReleaseSpaceOverviewCardUiState(
                category,
                if (index == 0) CardStyle.LARGE else CardStyle.SMALL,
                CardIcon.valueOf(category.name),
                CARD_TITLES.getValue(category),
                SizeFormatter.format(media.sumOf { it.localRecord.sizeBytes }, SizeFormatter.SizeUnit.GB),
                category in selectedCategories,
                true,
                media.take(PREVIEW_SLOTS).mapIndexed { slot, item ->
                    val more = media.size - PREVIEW_SLOTS
                    ReleaseSpacePreviewSlotUiState(null, item.localRecord.path, if (slot == PREVIEW_SLOTS - 1 && more > 0) more else null)
                },
            )
        }
        val cleanable = SizeFormatter.format(releaseItems.sumOf { it.localRecord.sizeBytes }, SizeFormatter.SizeUnit.GB)
        stateStore.state.update { state ->
            state.copy(
                overview = state.overview.copy(
                    mode = if (cards.isEmpty()) ReleaseSpaceMode.EMPTY else ReleaseSpaceMode.RESULT,
                    heroSummary = state.overview.heroSummary.copy(cleanableSizeText = cleanable),
                    cards = cards,
                ),
            )
        }
        updateUiState()
    }

    /**
     * The overview's action button: with media chosen it asks the page to delete them; after a
     * clean, with nothing found or after an error it scans again. While loading it does nothing.
     */
    fun onActionClick() {
        when (stateStore.state.value.overview.mode) {
            ReleaseSpaceMode.LOADING -> Unit
            ReleaseSpaceMode.RESULT -> {
                val chosen = chosenMedia()
                if (chosen.isEmpty()) return
                val request = deleteRequestFactory(sourceKey, chosen.map { toItemState(it, true) }, DeleteRequestMapper.Action.DELETE)
                activeDeleteRequest = request
                deleteSource = null
                events.pendingDeleteRequest.value = request
            }
            ReleaseSpaceMode.COMPLETED, ReleaseSpaceMode.EMPTY, ReleaseSpaceMode.ERROR -> {
                refresh()
                startScanIfNeeded()
            }
        }
    }

    private fun chosenMedia(): List<ReleaseSpaceMediaItem> =
        releaseItems.filter { it.primaryCategory in selectedCategories || it.localRecord.mediaId in selectedItems }

    private fun toItemState(media: ReleaseSpaceMediaItem, selected: Boolean): ReleaseSpaceItemState {
        val record = media.localRecord
        val isDynamicPhoto = !media.dynamicPhotoVideoPath.isNullOrBlank()
        val isVideo = record.mediaType == LocalMediaType.VIDEO
        return ReleaseSpaceSelectionItemUiState(
            id = record.mediaId,
            colorRes = 0, // no placeholder colour
            sizeGb = record.sizeBytes / GB,
            isSelected = selected,
            badgeText = null,
            durationText = if (isVideo) formatDuration(record.durationMs / 1000) else null,
            previewMode = when {
                isVideo -> PreviewMode.VIDEO
                isDynamicPhoto -> PreviewMode.LIVE
                else -> PreviewMode.IMAGE
            },
            mediaPath = record.path,
            displayName = record.displayName,
            sizeBytes = record.sizeBytes,
            dateTakenMs = record.dateTakenMs,
            dateModifiedMs = record.dateModifiedMs,
            generationModified = record.generationModified,
            durationMs = record.durationMs,
            isDynamicPhoto = isDynamicPhoto,
            dynamicPhotoVideoPath = media.dynamicPhotoVideoPath,
            dynamicPhotoVideoId = media.dynamicPhotoVideoId,
            dynamicPhotoVideoSize = media.dynamicPhotoVideoSize,
            dynamicPhotoVideoDateTakenMs = media.dynamicPhotoVideoDateTakenMs,
            dynamicPhotoVideoDateModifiedMs = media.dynamicPhotoVideoDateModifiedMs,
            dynamicPhotoVideoGenerationModified = media.dynamicPhotoVideoGenerationModified,
        )
    }

    companion object {
        private const val GB = 1024.0 * 1024 * 1024
        private const val PREVIEW_SLOTS = 4

        /** Each category's overview card title. */
        private val CARD_TITLES = mapOf(
            ReleaseCategory.PHOTO to R.string.release_space_category_photo,
            ReleaseCategory.LIVE to R.string.release_space_category_live,
            ReleaseCategory.VIDEO to R.string.release_space_category_video,
            ReleaseCategory.SCREENSHOT to R.string.release_space_category_screenshot,
            ReleaseCategory.SCREEN_RECORDING to R.string.release_space_category_screen_recording,
        )

        fun getReleaseItems(viewModel: ReleaseSpaceViewModel): List<ReleaseSpaceMediaItem> = viewModel.releaseItems

        /** The items whose primary category is one of [categories]. */
        fun itemsInCategories(items: List<ReleaseSpaceMediaItem>, categories: Set<ReleaseCategory>): Set<ReleaseSpaceMediaItem> =
            items.filterTo(LinkedHashSet()) { it.primaryCategory in categories }
    }
}
