package unnamed

import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.SimpleMediaInfo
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
        val openCategoryRequests = MutableSharedFlow<ReleaseCategory>(extraBufferCapacity = 1)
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
     * On success every item of the request is gone: it leaves the list and the preview closes when
     * it showed one. A partial success leaves the list to the next scan and marks it stale.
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
        val preview = input.state.preview.takeUnless { it.currentId in removed } ?: ReleaseSpacePreviewUiState()
        val state = input.state.copy(
            selection = selection.copy(
                items = items,
                selectedCount = items.count { it.isSelected },
                isAllSelected = items.isNotEmpty() && items.all { it.isSelected },
            ),
            preview = preview,
        )
        return DeleteOutcome(state, input.deletedIds + removed, input.skippedIds + skipped)
    }

    fun applyDeleteOutcome(outcome: DeleteOutcome) {
        stateStore.state.value = outcome.state
        deletedIds += outcome.deletedIds
        skippedIds += outcome.skippedIds
        if (outcome.skippedIds.isNotEmpty()) needsRefresh = true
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
        stateStore.state.update { state ->
            val items = state.selection.items.map { if (it.id in itemIds) it.withSelected(isSelected) else it }
            state.copy(
                selection = state.selection.copy(
                    items = items,
                    selectedCount = items.count { it.isSelected },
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
}
