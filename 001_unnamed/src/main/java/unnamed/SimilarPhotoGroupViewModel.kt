/*
 * Loads groups of repeated or similar photos from the server and removes photos from them by
 * excluding, merging, deleting or recycling. Selection and deletion go through
 * `deleteWithLocalPlanner`, which decides whether the device's own media must be deleted or a
 * server call is enough. Results reach the UI through the shared flows in `defData`, and the
 * app-wide `globalSync` bus is told which photo ids went away. `photos` and `groupedPhotos` are
 * the shared state: `collectIds` reads `photos`, and `exclude` rewrites the counts in
 * `groupedPhotos`, so both must be filled before those calls.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.FileHashResponseResult
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.RepeatSimilarPhotoResult
import com.welririx.trimphotolib.bean.SimilarPhoto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SimilarPhotoGroupViewModel : ApiHolderViewModel() {

    var pageNumber = 0

    var loading = false

    var position: Int = 0

    /**
     * Not thread-safe lazy. The flows inside have no replay, so a value emitted while nothing is
     * collecting is dropped.
     */
    val defData by lazy(LazyThreadSafetyMode.NONE) {
        DefData()
    }

    val deleteWithLocalPlanner by lazy(LazyThreadSafetyMode.NONE) {
        // Joins the device's media lookup, server hash lookup and hash provider into one planner
        // that `collectIds` and plan callers use.
        DeleteWithLocalPlanner(DeleteWithLocalGate(), PhotoListConverterImpl(), FileHashFetcher(), HashProviderHolder())
    }

    /**
     * Flat list of every row. Only rows whose `itemType` is `Nomal` are ever chosen for deletion.
     */
    var photos = arrayListOf<SimilarPhoto>()

    /**
     * Keeps insertion order, because `exclude` treats the first value as the overall group. It
     * must hold at least one entry before `exclude` runs.
     */
    var groupedPhotos = LinkedHashMap<String, GroupCountResult>()

    /** The app-wide bus of data changes that the deletions here are posted on. */
    private val globalSync get() = GlobalDataSyncBus.globalSyncFlow

    val pageSize = 100

    var keyword = ""

    /**
     * Forwards the merge parameters to `mergeFlow` and then shows a toast. A null `groupId` is
     * sent as the text "null".
     */
    suspend fun reportMerge(type: String, groupId: Int?, recycledCount: Int) {
        val params = hashMapOf<String, String>()
        params["type"] = type
        params["groupId"] = groupId.toString()
        params["recycledCount"] = recycledCount.toString()
        defData.mergeFlow.emit(params)
        showTips(StringResources.get(R.string.mergeSuccess))
    }

    /**
     * `groupId` is put in the request only when it is not null. The result is null if the request
     * gives nothing or has no "recycledCount" key.
     */
    internal suspend fun fetchRecycledCount(type: String, groupId: Int?): Int? {
        val result = PhotoHttpUtil.requestNetwork<HashMap<String, Int>> {
            api.mergeRepeatPhotos(hashMapOf<String, Any>("type" to type).also { params -> groupId?.let { params["groupId"] = it } })
        }
        return result?.get("recycledCount")
    }

    /**
     * `type` selects the rows. "PhotoId" matches the photo whose id equals `groupId`, so
     * `collectIds("PhotoId", 42)` picks only photo 42, and a null `groupId` matches nothing.
     * "Group" matches by `mGroupId`, and any other value takes every `Nomal` row. Recommended rows
     * are always left out.
     */
    internal suspend fun collectIds(type: String, groupId: Int?): Ids? {
        val matching = photos.filter {
            when (type) {
                "PhotoId" -> {
                    it.itemType == ItemType.Nomal && it.data?.id?.toInt() in listOfNotNull(groupId)
                }

                "Group" -> {
                    it.itemType == ItemType.Nomal && it.mGroupId == groupId
                }

                else -> {
                    it.itemType == ItemType.Nomal
                }
            }
        }.filter {
            !it.isRecommend
        }.mapNotNull {
            it.data
        }
        if (matching.isEmpty()) {
            return null
        }
        val ids = Ids(ids = matching.map {
            it.id
        })
        // Ids come back only when a local delete is needed. A direct remote plan, like an empty
        // match, yields null.
        when (val result = deleteWithLocalPlanner.planTrashItem(ids, matching)) {
            is DeleteOutcome.RequireLocalDelete -> {
                return ids
            }

            is DeleteOutcome.DirectRemoteDelete -> {
                return null
            }
        }
    }

    /**
     * Runs the given plan on `items`. A remote plan calls the server and broadcasts the result. If
     * the server call fails, only the loading dialog is dismissed. A local plan is handed to the
     * UI through `localDeleteFlow`.
     */
    suspend fun handlePlan(
        items: List<PhotoDetail.PhotoInfo>,
        plan: suspend (List<PhotoDetail.PhotoInfo>) -> DeleteOutcome
    ) {
        when (val result = plan(items)) {
            is DeleteOutcome.DirectRemoteDelete -> {
                val remoteResult = executeRemoteAction(result.remoteAction)
                if (remoteResult == null) {
                    dismissLoadingDialog()
                    return
                }
                notifyRemoteResult(remoteResult)
            }

            is DeleteOutcome.RequireLocalDelete -> {
                // The local part of the deletion is handed to the UI
                defData.localDeleteFlow.emit(LocalDeleteRequest(result.localDelete) {})
                // Runs as its own coroutine, so the dialog is dismissed only after `emit` has
                // returned, that is, once every collector has taken the request.
                viewModelScope.launch {
                    dismissLoadingDialog()
                }
            }
        }
    }

    fun launchTypeRequest(type: String, groupId: Int? = null) {
        viewModelScope.launch {
            // The local plan reads the phone's media and hash cache, so it runs off the main thread.
            val selectResult = withContext(DispatcherHolder.instance) { collectIds(type, groupId) }
            // A null is emitted too, so collectors learn when no local deletion is needed.
            defData.selectFlow.emit(selectResult)
        }
    }

    /**
     * Nothing changes locally unless the server accepts the exclusion.
     */
    fun exclude(photoItem: List<SimilarPhoto>) {
        val ids = photoItem.map { it.photoDetail?.id }
        val groupIds = photoItem.map(SimilarPhoto::mGroupId)
        viewModelScope.launch {
            if (!requestSuccess(ids)) {
                return@launch
            }
            globalSync.emit(GlobalDataSync(SyncActionType.Delete, ids.map {
                it.toString()
            }))
            viewModelScope.launch {
                val allGroup = groupedPhotos.values.toList()[0]
                allGroup.subtractSelected()
                groupedPhotos.remove(StringResources.get(R.string.no_group_string))
                // Counts the excluded photos per group and lowers each group's count. Groups `[3,
                // 3, 5]` take 2 from group "3" and 1 from group "5". A missing count counts as 0,
                // and group keys not in the map are skipped.
                groupIds.groupingBy {
                    it
                }.eachCount().forEach { (t, v) ->
                    val result = groupedPhotos[t.toString()] ?: return@forEach
                    result.photoCount = (result.photoCount ?: 0) - v
                }
            }
        }
    }

    private suspend fun requestSuccess(list: List<Long?>): Boolean {
        val result = PhotoHttpUtil.requestNetworkSuspend {
            api.excludeRepeatPhoto(hashMapOf(
                "photoIdList" to list
            ))
        }
        return result.isSuccess()
    }

    /**
     * A 404 means there are no groups and becomes an empty result. Other failures go to
     * `handleErrorCode` and return null.
     */
    suspend fun fetchRepeatSimilarResult(parameter: HashMap<String, Any>):
            RepeatSimilarPhotoResult? {
        val result = PhotoHttpUtil.requestNetworkSuspend(false) {
            api.getRepeatPhotoGroups(parameter)
        }
        if (result.isSuccess()) {
            return result.data
        } else if (result.code == 404) {
            return RepeatSimilarPhotoResult(ArrayList(), 0, false)
        } else {
            PhotoHttpUtil.handleErrorCode(result.code)
        }
        return null
    }

    /**
     * Returns `data` whether or not the request succeeded.
     */
    suspend fun fetchPhotoDetail(ids: Ids): FileHashResponseResult? {
        val result = PhotoHttpUtil.requestNetworkSuspend {
            api.getFileHashes(ids)
        }
        return result.data
    }

    /**
     * Only `Delete` and `Recycle` call the server. `DeleteComplete` returns null without a
     * request, so `handlePlan` just dismisses the dialog.
     */
    suspend fun executeRemoteAction(action: RemoteDeleteAction): RemoteResult? {
        return when (action) {
            is RemoteDeleteAction.Delete -> {
                if (requestDelete(action.ids)) RemoteResult.Deleted(action.ids) else null
            }

            is RemoteDeleteAction.Recycle -> {
                if (requestRecycle(action.ids)) RemoteResult.Recycled(action.ids) else null
            }

            is RemoteDeleteAction.DeleteComplete -> null
        }
    }

    /**
     * Recycling is also broadcast as `SyncActionType.Delete`, because the photos leave these lists
     * either way. `Deleted` skips null ids, and `Recycled` turns every id into text. The dialog is
     * dismissed even for `None`.
     */
    suspend fun notifyRemoteResult(result: RemoteResult) {
        dismissLoadingDialog()
        when (result) {
            is RemoteResult.Deleted -> {
                globalSync.emit(GlobalDataSync(SyncActionType.Delete, result.ids.ids.mapNotNull {
                    it?.toString()
                }))
            }

            is RemoteResult.Recycled -> {
                globalSync.emit(GlobalDataSync(SyncActionType.Delete, result.ids.ids.map {
                    it.toString()
                }))
            }

            is RemoteResult.None -> Unit
        }
        when (result) {
            is RemoteResult.Deleted -> {
                ToastUtils.showTips(StringResources.get(R.string.delete_suss))
            }

            is RemoteResult.Recycled -> {
                ToastUtils.showTips(StringResources.get(R.string.recycle_bin_success))
            }

            is RemoteResult.None -> Unit
        }
    }

    /**
     * True only when the server reports success.
     */
    suspend fun requestDelete(ids: Ids): Boolean {
        val result = PhotoHttpUtil.requestNetworkSuspend {
            api.deleteGallery(ids)
        }
        return result.isSuccess()
    }

    suspend fun requestRecycle(ids: Ids): Boolean {
        val result = PhotoHttpUtil.requestNetworkSuspend {
            api.addToRecycleBin(ids)
        }
        return result.isSuccess()
    }

    /**
     * Bridges the planner to `MediaStoreHelper`. `convert` returns the media related to one
     * record, and `convertList` returns the records matching the server's photo infos.
     */
    class PhotoListConverterImpl : MediaConverter {

        val mediaStoreHelper = MediaStoreHelper()

        override suspend fun convert(data: LocalMediaRecord): List<LocalMediaRecord> {
            return mediaStoreHelper.findRelatedMedia(data)
        }

        override suspend fun convertList(datas: List<PhotoDetail.PhotoInfo>): List<LocalMediaRecord> {
            return mediaStoreHelper.queryMatchingMedia(datas)
        }
    }

    /**
     * An inner class, so it can call `fetchPhotoDetail` through this view model's `api`.
     */
    private inner class FileHashFetcher : IdsResolver {

        /**
         * Maps each id, as text, to its list of hashes. A failed request gives an empty map, and
         * with duplicate ids the last entry wins.
         */
        override suspend fun resolve(ids: Ids): Map<String, List<String>?> {
            val result = fetchPhotoDetail(ids)
            return result?.list?.associate {
                it.id.toString() to it.hash
            } ?: emptyMap()
        }
    }

    /**
     * Deletes a single photo on the server only. Nothing is posted to `globalSync`.
     */
    suspend fun removePhoto(photoId: Long): Boolean {
        val result = PhotoHttpUtil.requestNetworkSuspend {
            api.deleteGallery(Ids(listOf(photoId)))
        }
        return result.isSuccess()
    }

    class DefData {

        val selectFlow = MutableSharedFlow<Ids?>()

        val deleteFlow = MutableSharedFlow<HashMap<String, String?>>()

        val mergeFlow = MutableSharedFlow<HashMap<String, String>>()

        val recycleFlow = MutableSharedFlow<HashMap<String, String?>>()

        init {
            // This flow is created but never kept
            MutableSharedFlow<Any?>()
        }

        /**
         * Carries each local deletion from `handlePlan` to the UI, together with an empty
         * completion callback.
         */
        val localDeleteFlow = MutableSharedFlow<LocalDeleteRequest>()
    }

}

/** DeleteFlowCoordinator's name for the MediaStore-backed converter. */
typealias RemoteDeletePolicy = SimilarPhotoGroupViewModel.PhotoListConverterImpl
