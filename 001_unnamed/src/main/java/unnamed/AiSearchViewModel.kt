package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.MagicPromptResult
import com.welririx.trimphotolib.bean.MagicRequest
import com.welririx.trimphotolib.bean.MagicSearchResult
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.PromptResult
import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The AI search: a sentence (magic-search/do) or a photo (magic-search/similar) finds photos; the prompts
 * (magic-search/prompt) fill the hint and the suggestions; the found rows get their details by id as they show.
 */
open class AiSearchViewModel : ActivityViewModel() {

    val searchState = SearchState()
    val selectState = SelectState()

    /** Builds what the photo viewer opens with, from the tapped result. */
    val photoHolderBuilder = DraggablePhotoHolder.DraggablePhotoHolderBuilder()

    /** Ends the selection once a bottom-bar action changed the results. */
    val photoActionDelegate = PhotoActionDelegate()

    /** The prompts of the library, kept for the suggestions while typing. */
    private var prompts: List<String> = emptyList()

    fun getUiState() = searchState

    fun uiState() = searchState

    fun searchByKeyword(keyword: String) {
        viewModelScope.launch {
            val result = requestMagicSearch(keyword, "simple")
            searchState.keywordSearchResult.emit(result?.takeIf { !it.idList.isNullOrEmpty() })
        }
    }

    /** The photos like [photoId]; an empty result says why (see [AiSearchSimilarTask]). */
    fun searchBySimilarity(photoId: Int) {
        viewModelScope.launch { AiSearchSimilarTask(this@AiSearchViewModel, photoId).run() }
    }

    /** The photos like [photoId] (magic-search/similar); the error code is kept when there are none. */
    suspend fun requestMagicSearch(photoId: Int, viewMode: String): MagicSearchResult? {
        val response = requestNetworkSuspend { api.getSimilarMagicSearch(photoId, viewMode) }
        return response.data ?: MagicSearchResult(emptyList(), null, response.code)
    }

    suspend fun requestMagicSearch(keyword: String, viewMode: String): MagicSearchResult? {
        val response = requestNetworkSuspend { api.doMagicSearch(MagicRequest(keyword, viewMode)) }
        return response.data ?: MagicSearchResult(emptyList(), null, response.code)
    }

    /** The state an error code of a search stands for; null when the code has none of its own. */
    fun getErrorState(errorCode: Int?): SearchResultState? = SearchResultState.of(errorCode)

    /** The hint words of the search box. */
    fun loadMagicPrompts() {
        viewModelScope.launch {
            val result = requestNetwork { api.getMagicPrompt() }
            prompts = result?.list.orEmpty()
            searchState.promptResult.emit(result)
        }
    }

    /** The suggestions under an empty box: the first prompts of the library. */
    fun initPromptList() {
        viewModelScope.launch {
            if (prompts.isEmpty()) prompts = requestNetwork { api.getMagicPrompt() }?.list.orEmpty()
            searchState.recommendResult.emit(PromptResult(prompts.take(3).toMutableList()))
        }
    }

    /** The suggestions for the typed [text]: the NAS's prompts for it, else the library's prompts containing it. */
    fun requestPrompts(text: String) {
        viewModelScope.launch {
            val fromNas = requestNetworkSuspend { api.getCategoryPrompt(text) }.data?.list
            val list = fromNas?.takeIf { it.isNotEmpty() } ?: prompts.filter { it.contains(text, ignoreCase = true) }
            searchState.recommendResult.emit(PromptResult(list.take(3).toMutableList()))
        }
    }

    /** The details of the photos [ids]; each goes to the row of [window] showing it. */
    fun fetchPhotoDetails(ids: List<Int>, window: List<PhotoItem>) {
        viewModelScope.launch {
            loadMagicSearchDetails(this@AiSearchViewModel, ArrayList(ids.map { it.toString() }), ArrayList(window))
        }
    }

    suspend fun queryDetails(ids: List<String>): List<PhotoDetail.PhotoInfo>? {
        if (ids.isEmpty()) return null
        return requestNetwork { api.getGalleryByIds(ids.joinToString(",")) }?.list?.onEach { it.additional = it.buildAdditional() }
    }

    inner class SearchState {
        val recommendResult = MutableSharedFlow<PromptResult?>()
        val promptResult = MutableSharedFlow<MagicPromptResult?>()
        val aiSearchResult = MutableSharedFlow<MagicSearchResult?>()
        val keywordSearchResult = MutableSharedFlow<MagicSearchResult?>()
        val similaritySearchResult = MutableSharedFlow<MagicSearchResult?>()
        val detailLoaded = MutableSharedFlow<Any>()
        val detailFlow get() = detailLoaded
        val searchError = MutableSharedFlow<SearchResultState>()
        val searchResult get() = aiSearchResult
    }

    inner class SelectState {
        val selectInfo = MutableSharedFlow<SelectInfo<PhotoItem>?>()
    }

    inner class PhotoActionDelegate {
        fun bindAction(owner: LifecycleOwner) {
            owner.flowLaunch {
                GlobalDataSyncBus.syncFlow.collect { sync ->
                    if (sync.actionType in ENDS_SELECTION) selectState.selectInfo.emit(SelectInfo(false, emptyList()))
                }
            }
        }
    }

    private companion object {
        val ENDS_SELECTION = setOf(SyncActionType.Delete, SyncActionType.AddRecycleBin, SyncActionType.CreateAlbum, SyncActionType.UpdateAlbum)
    }
}

/** Why an AI search found nothing. */
enum class SearchResultState(val messageId: Int) {
    NOT_INSTALL_MODEL(com.welririx.trimphotolib.R.string.aisearch_not_install_model),
    NOT_MATCH_MODEL(com.welririx.trimphotolib.R.string.aisearch_not_match_model),
    NOT_MATCH_PICS(com.welririx.trimphotolib.R.string.aisearch_not_match_pics);

    companion object {
        /** The NAS's codes: the AI model is missing, or it is another than the library was sorted with. */
        fun of(code: Int?): SearchResultState? = when (code) {
            4001 -> NOT_INSTALL_MODEL
            4002 -> NOT_MATCH_MODEL
            else -> null
        }
    }
}
