/*
 * Turns photo-management network calls (favourite, delete, recycle, restore, date change, folder
 * and upload access) into Boolean answers and publishes outcomes through the shared flows in
 * defData. The companion's suspend helpers take the view model as an argument and wrap one request
 * each in PhotoHttpUtil.requestNetwork. Instance methods launch those helpers in viewModelScope,
 * then show toasts or emit to the flows. A failure with code 404 from the favourite or delete
 * requests, or from recycleRequest, emits the affected ids on removeIdsFlow so the preview can
 * drop them. groupPhotos expands per-day photo counts into placeholder items and builds three
 * header-interleaved lists: by year, by month and by day.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.CollectStatus
import com.welririx.trimphotolib.bean.FolderManagerListResult
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.ModifyPicDataRequest
import com.welririx.trimphotolib.bean.NasFile
import com.welririx.trimphotolib.bean.NasStorageAccess
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.bean.Timeline
import com.welririx.trimphotolib.bean.UploadPathResult_v2
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.collections.List
import kotlin.lazy

open class PhotoPreviewViewModel : ApiHolderViewModel() {
    companion object {
        /**
         * Runs ChangeBackupFolderCoroutine for the given path and reports only whether the
         * response succeeded. The error code is dropped and nothing is emitted.
         */
        suspend fun requestDeleteByPath(
            viewModel: PhotoPreviewViewModel,
            path: String
        ): Boolean {
            val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
                ChangeBackupFolderCoroutine(viewModel, path).run()
            }

            return result.isSuccess()
        }

        /**
         * On failure the code goes to removeWhen404, so a 404 removes the ids from the preview.
         * Any other failure just returns false.
         */
        suspend fun changeCollectRequest(
            viewModel: PhotoPreviewViewModel,
            ids: Ids,
            isCollect: Boolean
        ): Boolean {
            val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
                viewModel.requestCollect(ids, isCollect)
            }

            return if (result.isSuccess()) {
                true
            } else {
                viewModel.removeWhen404(ids.ids, result.code)
                false
            }
        }

        /**
         * A success toast is shown here, inside the helper, so callers must not show their own. A
         * failure returns false silently, and nothing is emitted on modifyDateResult.
         */
        suspend fun modifyPicDate(
            viewModel: PhotoPreviewViewModel,
            req: ModifyPicDataRequest
        ): Boolean {
            val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
                ModifyPicDateContinuation(viewModel, req)()
            }

            if (result.isSuccess()) {
                AppToast.show(getStringRes(R.string.explore_modify_date_success))
                return true
            }

            return false
        }

        /**
         * Returns true only when the request succeeds and myFile has at least one writeable entry.
         * Null data, a null list or a list with no writeable entry all give false.
         */
        suspend fun hasWriteableFolder(viewModel: PhotoPreviewViewModel): Boolean {
            val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
                BackupOtherPathAccessCoroutine()()
            }

            if (result.isSuccess()) {
                val folderResult = result.data as FolderManagerListResult?
                var hasWriteaccess: NasFile? = null
                folderResult?.myFile?.let { list ->
                    hasWriteaccess = list.firstOrNull { it.writeable }
                }
                return if (hasWriteaccess == null) false else true
            }

            return false
        }

        /**
         * Fire-and-forget on the io dispatcher. The caller gets no result back and must listen on
         * the flows the collector feeds.
         */
        fun reloadAll(viewModel: PhotoPreviewViewModel) {
            viewModel.viewModelScope.launch(DispatcherHolder.io) {
                TimeLineCollector(-1L, viewModel).collect()
            }
        }

        /**
         * Same success and 404 handling as changeCollectRequest, for the delete request.
         * deletePhotosChecked repeats this logic bound to the instance.
         */
        suspend fun deletePhotos(
            viewModel: PhotoPreviewViewModel,
            ids: Ids
        ): Boolean {
            val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
                deleteRequestSuspend(viewModel, ids)
            }

            if (result.isSuccess()) {
                return true
            } else {
                viewModel.removeWhen404(ids.ids, result.code)
                return false
            }
        }

        /**
         * Runs requestRestorePics. Unlike delete and favourite, a failure here does not trigger
         * removeWhen404.
         */
        suspend fun recyclePhotosAccess(
            viewModel: PhotoPreviewViewModel,
            ids: Ids
        ): Boolean {
            val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
                requestRestorePics(viewModel, ids)
            }

            return result.isSuccess()
        }

        /**
         * Any missing link in the result chain (data, upload or hasAccess) counts as no access, as
         * does a failed request.
         */
        suspend fun hasUploadAccess(viewModel: PhotoPreviewViewModel): Boolean {
            val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
                RequestUploadAccessCoroutine()()
            }

            if (result.isSuccess()) {
                val uploadPathResultV2 = result.data as UploadPathResult_v2?
                return uploadPathResultV2?.upload?.hasAccess ?: false
            }

            return false
        }

        /**
         * Example: counts (2024,5,3,×2), (2024,5,1,×1), (2023,12,31,×1) give four items with index
         * 0–3 and dayIndex 1,2 / 1 / 1. The day list is header(May 3), two items, header(May 1),
         * one item, header(Dec 31, with the month title for December 2023), one item.
         */
        fun groupPhotos(
            viewModel: ApiHolderViewModel,
            photoCounts: List<Timeline.PhotoCount>,
            nasDate: String? = null
        ): Photos {
            // Presizing to the total count avoids regrowth while the placeholders are appended one
            // by one.
            val totalItems = photoCounts.sumOf { it.itemCount }
            val photos = ArrayList<PhotoItem>(totalItems)
            // A null nasDate is stored as an empty string on every item and header.
            val safeSelectedUrl = nasDate ?: ""

            // 减少重复的字符串格式化计算
            val monthFormatCache = HashMap<Triple<Int, Int, Int>, Triple<String, String, String>>(
                photoCounts.size
            )

            val byYear =
                LinkedHashMap<String, MutableList<PhotoItem>>()
            val byMonth =
                LinkedHashMap<String, MutableList<PhotoItem>>()
            val byDay =
                LinkedHashMap<String, MutableList<PhotoItem>>()

            photoCounts.forEach { group ->
                val key = Triple(group.year, group.month, group.day)
                // The cache key includes the day, so the three labels are reused only when the
                // same (year, month, day) appears more than once in photoCounts.
                val (monthName, monthYearShort, monthYearName) = monthFormatCache.getOrPut(key) {
                    Triple(
                        DateFormats.formatDateWithDay(group.year, group.month, group.day),
                        DateFormats.formatDateDefault(group.year, 4, group.month),
                        DateFormats.formatDateDefault(group.year, 6, null)
                    )
                }

                // Grouping is by the formatted label strings, not by the numbers. LinkedHashMap
                // keeps first-seen order, so every output list follows the order of photoCounts.
                val yearList = byYear.getOrPut(monthYearName) { ArrayList() }
                val monthList = byMonth.getOrPut(monthYearShort) { ArrayList() }
                val dayList = byDay.getOrPut(monthName) { ArrayList() }

                // One PhotoItem instance goes into photos and into all three group lists, so a
                // change made through one list shows in the others. index is the 0-based global
                // position; dayIndex restarts at 1 for each photoCounts entry.
                repeat(group.itemCount) {
                    val pi = PhotoItem(
                        itemType = ItemType.Nomal,
                        date = monthName,
                        formatDate = "",
                        dateGroupByDay = monthName,
                        dateGroupByMonth = monthYearShort,
                        dateGroupByYear = monthYearName,
                        year = group.year,
                        month = group.month,
                        day = group.day,
                        index = photos.size,
                        dayIndex = it + 1,
                        nasDate = safeSelectedUrl,
                    )

                    photos.add(pi)
                    yearList.add(pi)
                    monthList.add(pi)
                    dayList.add(pi)
                }
            }

            // Each year header is followed by that year's items. A header's index is photos.size,
            // the total item count, not a position in this list.
            val extractedMonthByYear = buildList {
                byYear.forEach { (yearName, yearItems) ->
                    val firstMonthPhoto = yearItems.first()
                    add(
                        PhotoItem(
                            itemType = ItemType.Header,
                            date = yearName,
                            formatDate = "",
                            dateGroupByDay = "",
                            dateGroupByMonth = "",
                            dateGroupByYear = yearName,
                            year = firstMonthPhoto.year,
                            month = firstMonthPhoto.month,
                            day = firstMonthPhoto.day,
                            index = photos.size,
                            dayIndex = 0,
                            bigTitle = "",
                            nasDate = safeSelectedUrl,
                        ),
                    )

                    addAll(yearItems)
                }
            }
            // Month headers carry the label key in date and a separately formatted month-year text
            // in formatDate.
            val extractedDayByMonth = buildList {
                byMonth.forEach { (monthYearShort, monthItems) ->
                    val firstDayPhoto = monthItems.first()

                    add(
                        PhotoItem(
                            itemType = ItemType.Header,
                            date = monthYearShort,
                            formatDate = DateFormats.formatMonthYear(
                                firstDayPhoto.year,
                                firstDayPhoto.month,
                                false
                            ),
                            dateGroupByDay = "",
                            dateGroupByMonth = monthYearShort,
                            dateGroupByYear = "",
                            year = firstDayPhoto.year,
                            month = firstDayPhoto.month,
                            day = firstDayPhoto.day,
                            index = photos.size,
                            dayIndex = 0,
                            bigTitle = "",
                            nasDate = safeSelectedUrl,
                        ),
                    )

                    addAll(monthItems)
                }
            }
            // Zero in both means no day has been seen yet, so the first day header gets an empty
            // bigTitle.
            var prevYear = 0
            var prevMonth = 0
            val extractedDayHeader = buildList {
                byDay.forEach { (dayTitle, dayItems) ->

                    val firstDayPhoto = dayItems.first()

                    // 月份变化时显示月份标题，跨年时附带年份
                    val monthTitle = if (prevYear == 0 && prevMonth == 0) {
                        ""
                    } else if (prevMonth != firstDayPhoto.month) {
                        // Example: going from a May 2024 day to a Dec 2023 day changes both month
                        // and year, so the year is included. Going to April 2024 would give the
                        // month name alone.
                        if (prevYear != firstDayPhoto.year) {
                            DateFormats.formatMonthName(firstDayPhoto.month, firstDayPhoto.year)
                        } else {
                            DateFormats.formatMonthName(firstDayPhoto.month, null)
                        }
                    } else {
                        ""
                    }

                    add(
                        PhotoItem(
                            itemType = ItemType.Header,
                            date = dayTitle,
                            formatDate = dayTitle,
                            dateGroupByDay = dayTitle,
                            dateGroupByMonth = "",
                            dateGroupByYear = "",
                            year = firstDayPhoto.year,
                            month = firstDayPhoto.month,
                            day = firstDayPhoto.day,
                            index = photos.size,
                            dayIndex = 0,
                            bigTitle = monthTitle,
                            nasDate = safeSelectedUrl,
                        ),
                    )

                    addAll(dayItems)
                    // Updated after each header, so the next day is compared with the month of
                    // this group's first item.
                    prevYear = firstDayPhoto.year
                    prevMonth = firstDayPhoto.month
                }
            }

            // The lists are copied into new mutable lists, and byDay is copied into a new map. The
            // inner day lists and PhotoItem objects are still shared.
            return Photos(
                extractedMonthByYear.toMutableList(),
                extractedDayByMonth.toMutableList(),
                extractedDayHeader.toMutableList(),
                LinkedHashMap<String, List<PhotoItem>>(byDay)
            )
        }
    }

    /**
     * LazyThreadSafetyMode.NONE gives no synchronisation, so a first access from two threads at
     * once could create two PhotoFlows.
     */
    val defData by lazy(LazyThreadSafetyMode.NONE) {
        PhotoFlows()
    }

    /**
     * PhotoFlows reads this property when it is built, so creating defData also creates the
     * coordinator.
     */
    val deleteWithLocalCoordinator by lazy(LazyThreadSafetyMode.NONE) {
        DeleteFlowCoordinator(this)
    }

    /** Loads the whole timeline again onto [PhotoFlows.loadingFlow] (the preview polls it while it has no photos). */
    fun getAllPhotos() = reloadAll(this)

    /**
     * The toast and the collectStatusFlow emission happen only on success. A 404 failure is
     * already handled inside changeCollectRequest.
     */
    fun changeCollectStatus(isCollect: Boolean, ids: Ids) {
        viewModelScope.launch {
            val result = changeCollectRequest(this@PhotoPreviewViewModel, ids, isCollect)
            if (result) {
                if (isCollect) {
                    AppToast.show(getStringRes(R.string.collect_suss))
                } else {
                    AppToast.show(getStringRes(R.string.uncollect_suss))
                }

                defData.collectStatusFlow.emit(CollectStatus(isCollect, ids))
            }
        }
    }

    fun updateDetails(ids: Ids, providedDetails: List<PhotoDetail.PhotoInfo>) {
        // Reading the lazy coordinator here resolves it on the calling thread before the coroutine
        // starts.
        val ydCoroutine = deleteWithLocalCoordinator
        viewModelScope.launch {
            UpdateDetailsCoroutine(
                vm = ydCoroutine,
                ids = ids,
                oldInfos = providedDetails
            )
        }
    }

    /**
     * Makes up to two sequential requests and invokes the callback once. With upload access the
     * folder check is skipped; otherwise the writeable-folder answer is reported alongside false.
     */
    fun getNasStorageAccess(callback: (NasStorageAccess) -> Unit) {
        viewModelScope.launch {
            val hasUploadAccess = hasUploadAccess(this@PhotoPreviewViewModel)
            if (hasUploadAccess) {
                callback(NasStorageAccess(true))
                return@launch
            }

            val hasWriteableFolder = hasWriteableFolder(this@PhotoPreviewViewModel)
            callback(NasStorageAccess(false, hasWriteableFolder))
        }
    }

    /**
     * Details are paired with req.notifyPhotos by position and stop at the shorter list. For 3
     * photos and 2 details, only the first two are filled, but all 3 are emitted. An existing
     * photoDetail is kept, while the downloading flag is set regardless.
     */
    open fun getPhotoDetail(req: PhotoDetailRequest) {
        viewModelScope.launch(DispatcherHolder.io) {
            val detailRes = (PhotoHttpUtil.requestNetwork {
                requestPhotoDetails(req)
            } as PhotoDetail?) ?: return@launch

            val stPhotos = req.notifyPhotos
            // A null detail response or an empty list on either side ends the coroutine without
            // emitting.
            if (stPhotos.isNullOrEmpty()) return@launch
            val stDetails = detailRes.list
            if (stDetails.isNullOrEmpty()) return@launch

            for (i in stDetails.indices) {
                if (i >= stPhotos.size) break

                val photo = stPhotos[i]
                if (photo.photoDetail == null) {
                    photo.photoDetail = stDetails[i]
                }

                // 判断是否正在下载
                if (CacheMaps.downloadingIds.contains(stDetails[i].id)) {
                    stPhotos[i].isDownLoading = true
                }
            }

            // The emitted list is the same instance passed in the request, now modified in place.
            defData.notifyPhotosFlow.emit(stPhotos)
        }
    }

    fun startRecycle(ids: Ids) {
        val vm = deleteWithLocalCoordinator
        TrimLogger.getInstance().d("PreviewDeleteDiag", "recycle_start ids=${ids.ids}")
        viewModelScope.launch {
            // The recycle flow runs with the shared coordinator, not with this view model
            // directly.
            GalleryRecycleCoroutine(vm, ids).invoke()
        }
    }

    /**
     * A null code or any code other than 404 is ignored. The emission runs in its own coroutine,
     * so suspending callers do not wait for collectors.
     */
    fun removeWhen404(ids: List<Long>, errorCode: Int?) {
        errorCode?.let {
            if (it == 404) {
                viewModelScope.launch {
                    defData.removeIdsFlow.emit(Ids(ids))
                }
            }
        }
    }

    /**
     * Same behaviour as the companion deletePhotos, bound to this instance.
     */
    suspend fun deletePhotosChecked(ids: Ids): Boolean {
        val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
            deleteRequestSuspend(this@PhotoPreviewViewModel, ids)
        }

        if (result.isSuccess()) {
            return true
        } else {
            removeWhen404(ids.ids, result.code)
            return false
        }
    }

    /**
     * Returns null when the response or its list is null; otherwise returns a mutable copy of the
     * list.
     */
    suspend fun fetchDetailList(url: String): MutableList<PhotoDetail.PhotoInfo>? {
        val res =
            PhotoHttpUtil.requestNetwork { requestImageByIds(this, url) } as PhotoDetail?
        return res?.list?.toMutableList()
    }

    /**
     * On failure the code and message are logged under deleteDiagTag before the 404 check.
     */
    suspend fun recycleRequest(ids: Ids): Boolean {
        // Execute the request
        val result = PhotoHttpUtil.requestNetwork(containsEvent = false) {
            requestRecycle(ids)
        }

        if (result.isSuccess()) {
            return true
        } else {
            TrimLogger.getInstance().d(
                deleteDiagTag,
                "recycle_api_failure ids=${ids.ids} code=${result.code} message=${result.msg}"
            )
            removeWhen404(ids.ids, result.code)
            return false
        }
    }

    fun updateImageDetailByIds(ids: List<String>) {
        viewModelScope.launch {
            // Join IDs into comma-separated string
            val idString: String = ids.joinToString(separator = ",")
            // Fetch PhotoDetails using suspend function
            val list = fetchDetailList(idString)

            // Nothing is broadcast on a null or empty result. The broadcast carries the requested
            // ids with whatever details came back.
            if (!list.isNullOrEmpty()) {
                GlobalDataSyncBus.globalDataFlow.emit(GlobalDataSync(SyncActionType.UpDateData, ids, list))
            }
        }
    }

    /**
     * Declared as an inner class so its initialiser can reach deleteWithLocalCoordinator on the
     * enclosing view model.
     */
    inner class PhotoFlows {
        /** The grouped timeline, or null when it could not be loaded. */
        val loadingFlow = FlowFactory.create<Photos?>()
        /** No access to the upload folder: true when another NAS folder can be chosen instead. */
        val refreshFlow = FlowFactory.create<Boolean>()
        val pageFlow = FlowFactory.create<Any>()
        /**
         * Receives the photos from getPhotoDetail after their details and download flags are
         * filled in.
         */
        val notifyPhotosFlow = FlowFactory.create<List<PhotoItem>>()
        val extraEventFlow = FlowFactory.create<Any>()
        /**
         * Emitted only after a successful favourite change, with the new state and the ids.
         */
        val collectStatusFlow = FlowFactory.create<CollectStatus>()
        /**
         * Receives ids whose request failed with 404, through removeWhen404.
         */
        val removeIdsFlow = FlowFactory.create<Ids>()
        val deleteFlow = FlowFactory.create<Ids>()
        val recycleFlow = FlowFactory.create<Ids>()
        /** The outcome of changing the date of photos. */
        val modifyDateResult = FlowFactory.create<Boolean?>()
        val errorFlow = FlowFactory.create<Any>()
        val reloadFlow = FlowFactory.create<Any>()

        /**
         * Exposes the coordinator's own delete flow. Reading it forces the coordinator to be
         * created.
         */
        val coordinatorFlow = deleteWithLocalCoordinator
            .deleteFlow
    }

    /**
     * Log tag used by recycleRequest; startRecycle writes the same text as a literal.
     */
    val deleteDiagTag: String = "PreviewDeleteDiag"
}
