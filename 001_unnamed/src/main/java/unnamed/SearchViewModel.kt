package unnamed

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.SuggestFilterResult
import com.welririx.trimphotolib.bean.Timeline
import com.welririx.trimphotolib.module.explore.activity.RegPicSearchRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The search page and its results: the suggestions while typing (search/suggest/filter), the search itself
 * (search/results: the hits' time line, laid out as rows whose details are fetched by id as they show), and the
 * filters the NAS recommends adding.
 */
open class SearchViewModel : ExploreViewModel() {

    private val suggestFilters = SuggestFilters()
    private val searchStates = SearchState()
    private val operationStates = OperationState()

    /** The ids of the hits in the order of the rows (newest first). */
    private var hitIds: List<Long> = emptyList()

    /** The preview opened from the results; the page is its way back to the grid. */
    val previewBuilder = DraggablePhotoHolder.DraggablePhotoHolderBuilder()

    /** The search the page was opened with ("search_params"). */
    fun parseIntent(intent: Intent) {
        searchRequest = intent.getSerializableExtra("search_params") as SearchRequest?
    }

    /** The current search; an empty one is kept when there is none. */
    @JvmName("getSearchRequestFun")
    fun getSearchRequest(): SearchRequest = searchRequest ?: SearchRequest().also { searchRequest = it }

    fun getSuggestFilters() = suggestFilters

    fun searchState() = searchStates

    fun operationState() = operationStates

    /** Suggestions for the typed [keyword]: the filters whose value matches it. */
    fun searchSuggest(keyword: String) {
        viewModelScope.launch {
            suggestFilterList(this@SearchViewModel, keyword)
            // suggestFilterList hands its list to exploreData; the search page reads it here.
        }
    }

    /* The unclassified-photos page (UnRecognizePicturesActivity). */

    /** A search the page runs: its request is [index]. */
    data class SearchScene(val index: SearchRequest)

    /** The page's result: the photos found. */
    data class SearchHits(val photoList: List<PhotoDetail.PhotoInfo>)

    /** The search the page runs; each new scene is searched. */
    val searchScene = MutableStateFlow<SearchScene?>(null)

    fun search(scene: SearchScene, force: Boolean, onDone: (() -> Unit)?) = search(scene.index, force, onDone)

    /** The photos the page's search found. */
    val searchResult = MutableStateFlow<SearchHits?>(null)

    /** The same photos newest first, as the page's grid groups them by month and day. */
    val mapPhotosSortList = MutableStateFlow<List<PhotoDetail.PhotoInfo>?>(null)

    /** Runs the page's last search (a query or a face search) again; [refreshMapPhotos] calls it. */
    private var lastLoad: (() -> Unit)? = null

    /** Loads the page's photos again with the search that last loaded them. */
    fun refreshMapPhotos() {
        lastLoad?.invoke()
    }

    /** The face search last run by [searchFacePhotos]. */
    private var lastFaceSearch: RegPicSearchRequest? = null

    /** The photos with or without people of [request], in the albums [albumIds]; the same search again only when [force]. */
    fun searchFacePhotos(request: RegPicSearchRequest, albumIds: List<String>?, force: Boolean) {
        val query = request.copy(albumIds = albumIds)
        if (!force && query == lastFaceSearch) return
        lastFaceSearch = query
        lastLoad = { searchFacePhotos(query, albumIds, true) }
        viewModelScope.launch {
            val result = requestNetwork { api.searchFacePhotos(query) }
            hitIds = result?.idList.orEmpty()
            showPhotos(result?.list.orEmpty().onEach { it.additional = it.buildAdditional() })
        }
    }

    /** Hands the page's [photos] to its list and to its grid. */
    private fun showPhotos(photos: List<PhotoDetail.PhotoInfo>) {
        searchResult.value = SearchHits(photos)
        mapPhotosSortList.value = photos.sortedByDescending { it.photoDateTime?.takeUnless { t -> t.isBlank() } ?: it.dateTime }
    }

    /** Whether the page's photos can be managed; the title bar's manage button follows it. */
    val editable = MutableStateFlow(false)

    /** The pinch scale on the page's list: below 1 shows months, above 1 days. */
    val scaleMode = MutableSharedFlow<Float>()

    /** Rows shown as they are, a group opened in full. */
    val expandedList = MutableSharedFlow<List<PhotoItem>>()

    /** The page's title. */
    val topTitle = MutableSharedFlow<String>()

    /** An album changed elsewhere: the page loads again. */
    val albumUpdate = MutableSharedFlow<Any>()

    /** The selection as the bottom bar shows it. */
    val markStatus get() = operationStates.selectInfo

    /** True when the persons behind the page changed and its query is to run again. */
    val updateFlag = MutableStateFlow<Boolean?>(null)

    fun setUpdateFlag(flag: Boolean) {
        updateFlag.value = flag
    }

    /** Runs the page's query [id] (a person's id) again; [requestViewStatus] shows the page's loading view meanwhile. */
    fun queryQueryParamsId(id: String?, requestViewStatus: Boolean = false) {
        if (id.isNullOrEmpty()) return
        if (requestViewStatus) showLoading("")
        val key = FilterKey.Person.key()
        search(SearchRequest(linkedMapOf<String, Any>(key to Filter(key, id, id, null))), true, null)
    }

    /** The query last run by [search] with a [force] flag. */
    private var lastQuery: SearchRequest? = null

    /** Runs [request] unless it is the query just run and [force] is false; [onDone] runs once it is sent. */
    fun search(request: SearchRequest?, force: Boolean, onDone: (() -> Unit)?) {
        if (request == null || (!force && request == lastQuery)) return
        lastQuery = request
        search(request)
        onDone?.invoke()
    }

    /** Runs [request] (its filters split into filters and anti-filters first) and lays out the hits. */
    fun search(request: SearchRequest?) {
        val query = request ?: return
        lastLoad = { search(query) }
        viewModelScope.launch {
            query.transform()
            val result = requestNetwork { api.getSearchResults(query) }
            hitIds = result?.idList.orEmpty()
            val timeline = result?.timeline.orEmpty()
            searchStates.photos.emit(if (hitIds.isEmpty() || timeline.isEmpty()) null else layout(timeline))
            // A page that shows the hits as photos (the unclassified page) gets their details.
            if (searchResult.subscriptionCount.value > 0 || mapPhotosSortList.subscriptionCount.value > 0) {
                showPhotos(fetchDetailList(hitIds.map { it.toString() }).orEmpty())
            }
            searchStates.loadMoreEnd.emit(Unit)
        }
    }

    /** The filters to offer under the search bar: those the NAS lists and the search does not use yet. */
    suspend fun requestRecommendFilters() {
        val used = getSearchRequest().filtersMap.keys
        val list = requestNetwork { api.getSearchFilterList("1") }?.list.orEmpty()
        val offers = list.filter { it.filterName !in used }.flatMap { info ->
            info.filterValues.zip(info.filterBindingValues).take(3).map { (value, binding) -> Filter(info.filterName, value, binding, null) }
        }
        searchStates.recommendFilters.emit(offers)
    }

    /** The rows of the hits: one placeholder per hit under its day and month headers, each knowing its photo id. */
    private fun layout(timeline: List<Timeline.PhotoCount>): Photos {
        val months = ArrayList<PhotoItem>()
        val days = ArrayList<PhotoItem>()
        val dayPictures = LinkedHashMap<String, List<PhotoItem>>()
        var index = 0
        timeline.groupBy { it.year to it.month }.forEach { (yearMonth, counts) ->
            val monthTitle = DateFormats.formatMonthYear(yearMonth.first, yearMonth.second, false)
            months += PhotoItem(ItemType.Header, dateGroup = monthTitle, dateGroupByMonth = monthTitle,
                year = yearMonth.first, month = yearMonth.second, day = counts.first().day)
            counts.forEachIndexed { dayIndex, count ->
                val dayTitle = DateFormats.formatDateWithDay(count.year, count.month, count.day)
                val date = "%04d-%02d-%02d".format(count.year, count.month, count.day)
                days += PhotoItem(ItemType.Header, date = date, dateGroup = dayTitle, dateGroupByDay = dayTitle,
                    dateGroupByMonth = monthTitle, year = count.year, month = count.month, day = count.day, dayIndex = dayIndex)
                val rows = ArrayList<PhotoItem>()
                repeat(count.itemCount) {
                    rows += PhotoItem(ItemType.Nomal, date = date, dateGroup = dayTitle, dateGroupByDay = dayTitle,
                        dateGroupByMonth = monthTitle, year = count.year, month = count.month, day = count.day,
                        index = index, dayIndex = dayIndex, magicId = hitIds.getOrNull(index) ?: -1L)
                    index++
                }
                months += rows
                days += rows
                dayPictures[dayTitle] = rows
            }
        }
        return Photos(null, months, days, dayPictures)
    }

    /** The details of [keywords] (photo ids), for the rows that came into view. */
    suspend fun fetchDetailList(keywords: List<String>): List<PhotoDetail.PhotoInfo>? {
        if (keywords.isEmpty()) return null
        return requestNetwork { api.getGalleryByIds(keywords.joinToString(",")) }?.list
            ?.onEach { it.additional = it.buildAdditional() }
    }

    fun getSearchDetailData() = searchStates

    inner class SuggestFilters {
        fun getFlow(): Flow<List<SuggestFilterResult.FilterItem>> = exploreData.suggestFilters
    }

    inner class SearchState {
        val recommendFilters = MutableSharedFlow<List<Filter>?>()
        val photos = MutableSharedFlow<Photos?>()
        val loadMoreEnd = MutableSharedFlow<Any>()

        /** Rows whose details arrived: the load's end, on which the page's gallery redraws them. */
        val updateFlow get() = loadMoreEnd
    }

    inner class OperationState {
        /** The selection, the one the bottom bar shows and clears (selectUiState().selectedPhotos). */
        val selectInfo get() = titleUi.selectInfoFlow
        val notifyPhotos = MutableSharedFlow<NotifyPhotos>()
        val refreshEvent = MutableSharedFlow<Any>()
    }
}

/** The result page and its helpers name the search view model by this name too. */
typealias SearchDetailViewModel = SearchViewModel

/** The result page names the photo notification kinds by this name. */
typealias NotifyPayload = NotifyType
