package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddPicTagsRequest
import com.welririx.trimphotolib.bean.AddTagRequest
import com.welririx.trimphotolib.bean.AddTagResult
import com.welririx.trimphotolib.bean.CategoriesResult
import com.welririx.trimphotolib.bean.CountryRequest
import com.welririx.trimphotolib.bean.CountryResult
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.DelPicTagsRequest
import com.welririx.trimphotolib.bean.MergePersonRequest
import com.welririx.trimphotolib.bean.PersonRenameRequest
import com.welririx.trimphotolib.bean.RemovePersonRequest
import com.welririx.trimphotolib.bean.VisiblePersonRequest
import com.welririx.trimphotolib.bean.PersonRequest
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.bean.SuggestFilterResult
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.bean.Filter
import com.welririx.trimphotolib.module.explore.activity.SearchCollectionActivity
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import com.welririx.trimphotolib.bean.TagRequest
import com.welririx.trimphotolib.bean.WonderfulData
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Loads the explore screen's blocks and exposes results through the shared flows in exploreData.
 */
open class ExploreViewModel : ActivityViewModel() {

    /**
     * Created without synchronisation, so first access should happen from one thread.
     */
    val exploreData by lazy(LazyThreadSafetyMode.NONE) { ExploreData() }
    var searchRequest: SearchRequest? = null
    private var wonderfulJob: Job? = null

    /**
     * 加载精彩回忆数据
     */
    fun loadWonderfulData(context: Context) {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //屏幕宽度大于600dp为大屏幕，加载20个数据，否则加载8个
        val size = if (DisplayUtils.getScreenWidth(
                windowManager,
                displayMetrics
            ) > 600 * displayMetrics.density
        ) 20 else 8
        // The five requests run concurrently, and the emit waits until all of them have finished.
        // A reload cancels the one still running, so an older answer cannot be shown after a newer one.
        wonderfulJob?.cancel()
        wonderfulJob = viewModelScope.launch {
            val personData = async {
                requestNetwork {
                    requestPersons(PersonRequest("name", getAll = true))
                }
            }

            val countryData = async {
                requestNetwork {
                    api.getExploreGeos(0, size)
                }
            }

            val categoriesData = async {
                // Categories and information use the same endpoint, told apart by the type key.
                requestByKey("scene", size.toString())
            }

            val informationData = async {
                requestByKey("information", size.toString())
            }
            val tagsData = async {
                requestNetwork {
                    api.getExploreTags(0, size)
                }
            }
            // Arguments are positional: person, country, categories, information, tags. With no
            // replay, a collector that is not yet subscribed misses this value.
            exploreData.wonderfulData.emit(
                WonderfulData(
                    personData.await(),
                    countryData.await(),
                    categoriesData.await(),
                    informationData.await(),
                    tagsData.await()
                )
            )
        }
    }

    /**
     * 根据key获取精选主题内容
     */
    private suspend fun requestByKey(type: String, size: String): CategoriesResult? {
        return requestNetwork {
            this@ExploreViewModel.apiServiceAwait.getAiSmartRecCategories(type, size)
        }
    }

    /**
     * The default is not stored, so edits to it are lost unless it is assigned back.
     */
    fun getSearchRequestOrDefault() =
        if (searchRequest == null) SearchRequest() else searchRequest!!

    @JvmName("getExploreDataFun")
    fun getExploreData() = exploreData

    /** Whether AI search is on (ai-smart-rec/status); Explore shows its hint and gradient by it. */
    val aiStatusFlow get() = exploreData.aiEnabledFlow

    /** The AI search prompts (magic-search/prompt) that Explore's search hint rotates through. */
    val aiGuideFlow get() = exploreData.aiGuideFlow

    /** Asks the NAS whether AI search is on, then for its prompts when it is. */
    suspend fun updateAiStatus() {
        val status = requestNetwork { api.getAiSmartRecStatus() }
        val enabled = status?.enabled == true
        exploreData.aiEnabledFlow.emit(enabled)
        exploreData.aiRecommendFlow.emit(enabled && status?.hasReced == true)
        if (enabled) {
            exploreData.aiGuideFlow.emit(requestNetwork { api.getMagicPrompt() }?.list)
        }
    }

    /** Checks the AI status again, e.g. after the user went to turn AI search on. */
    fun resetAiStatus() {
        viewModelScope.launch { updateAiStatus() }
    }

    /** 国家/城市列表 */
    fun getCountrys(request: CountryRequest) {
        viewModelScope.launch {
            val list = requestNetwork { api.getExploreGeos(request.offset, request.limit?.takeIf { it > 0 }) }?.list
            exploreData.countryList.emit(list.orEmpty().toArrayList())
        }
    }

    /** 资料 (the "information" categories) */
    fun getExploreInformation() {
        viewModelScope.launch {
            exploreData.datumList.emit(requestByKey("information", "")?.list.orEmpty().toMutableList<Any>())
        }
    }

    /** 场景 (the "scene" categories); [key] is the page size, empty for all */
    fun queryExploreCategory(key: String) {
        viewModelScope.launch {
            exploreData.screenObjectList.emit(requestByKey("scene", key)?.list.orEmpty())
        }
    }

    /** 标签, one page */
    fun getTags(request: TagRequest) {
        viewModelScope.launch {
            exploreData.tagFlow.emit(requestNetwork { api.getExploreTags(request.offset, request.limit) }?.list.orEmpty().toMutableList<Any>())
        }
    }

    /** The outcomes of the persons page's actions, each true on success. */
    val resultFlows by lazy(LazyThreadSafetyMode.NONE) { ResultFlows() }

    /** Shows the persons in [showList] and hides those in [hideList] (ai-person/setVisibility). */
    fun applyVisibility(hideList: List<Int>, showList: List<Int>) {
        viewModelScope.launch {
            val response = requestNetworkSuspend { api.setPersonVisibility(VisiblePersonRequest(showList, hideList)) }
            if (!reportMissingPerson(response.code)) resultFlows.visibleResult.emit(response.isSuccess())
        }
    }

    /** Hides the persons (they stay, out of the lists). */
    fun hidePerson(ids: List<Int>) {
        viewModelScope.launch {
            val response = requestNetworkSuspend { api.setPersonVisibility(VisiblePersonRequest(emptyList(), ids)) }
            if (!reportMissingPerson(response.code)) resultFlows.hideResult.emit(response.isSuccess())
        }
    }

    /** Merges the other [persons] into [target] (ai-person/mergePeople). */
    fun mergePerson(target: PersonResult.PersonInfo, persons: List<PersonResult.PersonInfo>) {
        viewModelScope.launch {
            val others = persons.map { it.id }.filter { it != target.id }.distinct()
            val response = requestNetworkSuspend { api.mergePersons(MergePersonRequest(others, target.id)) }
            if (!reportMissingPerson(response.code)) resultFlows.mergeResult.emit(response.isSuccess())
        }
    }

    /** Removes the persons; their photos stay in the library (ai-person/remove). */
    fun removePerson(ids: List<Int>) {
        viewModelScope.launch {
            val response = requestNetworkSuspend { api.removePerson(RemovePersonRequest(ids)) }
            if (!reportMissingPerson(response.code)) resultFlows.removeResult.emit(response.isSuccess())
        }
    }

    fun launchRenamePerson(id: Int, name: String) {
        viewModelScope.launch {
            val response = requestNetworkSuspend { api.renamePerson(PersonRenameRequest(id, name)) }
            if (!reportMissingPerson(response.code)) resultFlows.renameResult.emit(response.isSuccess())
        }
    }

    /** A person that another device removed meanwhile (4029): the page says so and reloads. */
    private suspend fun reportMissingPerson(code: Int?): Boolean {
        if (ResponseCode.fromCode(code) != ResponseCode.PersonNotExist) return false
        resultFlows.personNotExist.emit(Unit)
        return true
    }

    /** Suggestions for what is being typed in the search fragment. */
    fun search(keyword: String) {
        viewModelScope.launch { suggestFilterList(this@ExploreViewModel, keyword) }
    }

    /** The search for a typed [keyword]: the result page with the keyword as its filter. */
    fun resetDataToQuicklyFilter(keyword: String, finishPage: Boolean) {
        val fragment = searchHost ?: return
        if (keyword.isEmpty()) return
        SearchResultActivity.start(fragment.requireContext(), getSearchRequestOrDefault().apply { filtersMap[keyword] = keyword })
        if (finishPage) fragment.activity?.finish()
    }

    /** The keyword search, from the search fragment. */
    fun searchGemini(fragment: SearchFragment, keyword: String) {
        searchHost = fragment
        resetDataToQuicklyFilter(keyword, true)
    }

    /** The AI search for [keyword] (the AI search page, an empty prompt when nothing is typed). */
    fun searchAI(fragment: SearchFragment, keyword: String) {
        searchHost = fragment
        SearchCollectionActivity.SearchCollectionStarter.start(fragment.requireContext(), AiSearchParam(keyword.ifEmpty { null }))
        fragment.activity?.finish()
    }

    /** A suggested filter was chosen: the result page filtered by it. */
    fun updateSelectTags(item: SuggestFilterResult.FilterItem, language: String) {
        val info = item.filterInfo ?: return
        val fragment = searchHost ?: return
        val sub = info.subFilters?.firstOrNull()?.let { listOf(Filter(it.filterName, it.filterValue, it.filterBindingValue ?: "", null)) }
        SearchResultActivity.start(fragment.requireContext(), getSearchRequestOrDefault().apply {
            filtersMap[info.filterName] = Filter(info.filterName, info.filterValue, info.filterBindingValue ?: "", sub)
        })
        fragment.activity?.finish()
    }

    /** The search fragment this view model serves (set when it hands over an action). */
    var searchHost: SearchFragment? = null

    /**
     * 加载所有的人物
     */
    fun loadPersons(params: PersonRequest = PersonRequest("name", getAll = true)) {
        viewModelScope.launch {
            fetchPersons(request = params)
        }
    }

    /**
     * 加载所有的跟图片相关的tags
     */
    fun loadPicTagList() {
        viewModelScope.launch {
            val picTagResult = requestNetwork {
                api.getPreviewTags()
            }
            // A failed or empty result still emits an empty list, so observers always get an
            // update.
            if (picTagResult != null && picTagResult.list.isNotEmpty()) {
                exploreData.picTags.emit(ArrayList(picTagResult.list))
            } else {
                exploreData.picTags.emit(ArrayList())
            }
        }
    }

    /**
     * 为图片添加tags
     */
    suspend fun addPicTags(request: AddPicTagsRequest): Boolean? {
        val baseResponse = requestNetworkSuspend(
            block = {
                api.addPhotoTags(request)
            })
        // Tri-state result: true on success, null on 404, false on any other failure.
        return if (baseResponse.isSuccess()) {
            true
        } else {
            if (baseResponse.code == 404) {
                null
            } else {
                false
            }
        }
    }

    /**
     * 给图片添加一个tag
     */
    suspend fun addTag(request: AddTagRequest): AddTagResult? {
        val baseResponse = requestNetworkSuspend(
            block = {
                api.addPreviewTag(request)
            })
        // Success returns the server data, 4002 returns null, and any other failure returns
        // AddTagResult(-1).
        return if (baseResponse.isSuccess()) {
            baseResponse.data
        } else {
            if (baseResponse.code == 4002) {
                null
            } else {
                AddTagResult(-1)
            }
        }
    }

    /**
     * 删除tag for图片列表
     */
    suspend fun deletePicTags(request: DelPicTagsRequest): Boolean? {
        val baseResponse = requestNetworkSuspend(
            block = {
                requestDelPicTagsLambda(request)
            })
        // Same tri-state as addPicTags: true, null on 404, otherwise false.
        return if (baseResponse.isSuccess()) {
            true
        } else {
            if (baseResponse.code == 404) {
                null
            } else {
                false
            }
        }
    }

    /** Looks up the tags whose names hold [key]; the matches arrive on [ExploreData.searchResults]. */
    fun searchPicTag(key: String) {
        viewModelScope.launch {
            exploreData.searchResults.emit(requestNetwork { api.searchPreviewTags(key) }?.list)
        }
    }

    /** Creates the tag [name]; its id arrives on [ExploreData.refreshState] (see [addTag] for the failures). */
    fun addPicTag(name: String) {
        viewModelScope.launch { exploreData.refreshState.emit(addTag(AddTagRequest(name))) }
    }

    /** The tags that every photo of [ids] carries, read from each photo's details; null when one can't be read. */
    suspend fun getPicTagsWithMultiPhotoId(ids: List<Long?>): List<PhotoDetail.PhotoInfo.Additional.Tag>? {
        var common: List<PhotoDetail.PhotoInfo.Additional.Tag>? = null
        for (id in ids) {
            val info = requestNetwork { api.getGalleryOne(id) } ?: return null
            val tags = info.additional?.tags ?: info.tags ?: emptyList()
            common = common?.filter { tag -> tags.any { it.id == tag.id } } ?: tags
        }
        return common
    }

    /**
     * Adds and removes tags on photos (either request may be absent). The outcome arrives on
     * [ExploreData.pictureDetails]: true when both parts succeeded, null when a photo is gone (404), else false.
     * Before a success is told, the open pages get each photo's new detail (ReloadImage) and the lists the change (AddTags).
     */
    suspend fun modifyTagsWithMultiPhoto(add: AddPicTagsRequest?, delete: DelPicTagsRequest?) {
        val added = if (add == null) true else addPicTags(add)
        val deleted = if (delete == null) true else deletePicTags(delete)
        if (added == true && deleted == true) {
            val ids = (add?.ids ?: delete?.ids).orEmpty().map { it.toString() }
            for (id in ids) {
                requestNetwork { api.getGalleryOne(id.toLong()) }?.let { GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.ReloadImage, listOf(id), it)) }
            }
            GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.AddTags, ids))
        }
        exploreData.pictureDetails.emit(if (added == null || deleted == null) null else added && deleted)
    }

    /**
     * Default shared flows have no replay or buffer, so emit suspends until every current
     * collector takes the value.
     */
    inner class ResultFlows {
        val mergeResult = MutableSharedFlow<Boolean>()
        val hideResult = MutableSharedFlow<Boolean>()
        val visibleResult = MutableSharedFlow<Boolean>()
        val renameResult = MutableSharedFlow<Boolean>()
        val removeResult = MutableSharedFlow<Boolean>()
        val personNotExist = MutableSharedFlow<Unit>()
    }

    inner class ExploreData {
        val wonderfulData =
            MutableSharedFlow<WonderfulData>()
        val country = MutableSharedFlow<Any>()
        val person = MutableSharedFlow<Any>()
        val information = MutableSharedFlow<Any>()
        val scene = MutableSharedFlow<Any>()
        val picTag = MutableSharedFlow<Any>()
        val categoryList = MutableSharedFlow<Any>()

        //加载相关
        val picTags = MutableSharedFlow<List<PhotoDetail.PhotoInfo.Additional.Tag>?>()
        val searchList = MutableSharedFlow<Any>()
        val allPicture = MutableSharedFlow<Any>()
        val locationList = MutableSharedFlow<Any>()
        val albumList = MutableSharedFlow<Any>()
        val filterList = MutableSharedFlow<Any>()
        val searchListRefresh =
            MutableSharedFlow<Any>()

        val countryList = MutableSharedFlow<List<CountryResult.CountryInfo>?>()
        val datumList = MutableSharedFlow<List<Any>?>()
        val screenObjectList = MutableSharedFlow<List<CategoriesResult.CategoriesInfo>>()
        val tagFlow = MutableSharedFlow<List<Any>?>()
        val personsFlow = MutableSharedFlow<ArrayList<PersonResult.PersonInfo>?>()
        val aiEnabledFlow = MutableSharedFlow<Boolean>(replay = 1)
        val aiRecommendFlow = MutableSharedFlow<Boolean>(replay = 1)
        val aiGuideFlow = MutableSharedFlow<List<String>?>(replay = 1)
        val suggestFilters = MutableSharedFlow<List<SuggestFilterResult.FilterItem>>()
        val filterResults get() = suggestFilters

        /** Tags matching what is typed in the tag dialog. */
        val searchResults = MutableSharedFlow<List<PhotoDetail.PhotoInfo.Additional.Tag>?>()

        /** The outcome of changing the tags of photos. */
        val pictureDetails = MutableSharedFlow<Boolean?>()

        /** A tag created from the tag dialog. */
        val refreshState = MutableSharedFlow<AddTagResult?>()

    }

    companion object {
        fun formatDate(year: String?, month: String?): String {
            var date = ""
            // A numeric year with no month gives the year-only string. ("2023", "spring") gives
            // "2023-spring". A non-numeric year is returned as is, and a null year gives "".
            if (year != null && year.toIntOrNull() != null) {
                val intYear = year.toInt()
                if (month == null) {
                    date = StringResources.formatString(R.string.filter_date_year, year)
                } else if (month.toIntOrNull() != null) {
                    val intMonth = month.toInt()
                    date = DateFormats.formatDateDefault(intYear, 4, intMonth)
                } else {
                    date = "$intYear-$month"
                }
            } else if (year != null) {
                date = year
            }
            return date
        }
    }
}
