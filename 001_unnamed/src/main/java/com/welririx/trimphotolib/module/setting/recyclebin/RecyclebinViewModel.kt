/*
 * A view model for the recycle bin page. It pages through the server's recycle list in batches of
 * 1000, groups the items by days left before automatic deletion, and inserts a header row before
 * each group. It also cancels, clears and fetches tasks. Each result is published on one of the
 * shared flows in RecycleData for the page to collect. The `now` field carries the server time
 * from the last non-empty page into the final grouping step.
 */
package com.welririx.trimphotolib.module.setting.recyclebin

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.MbListResult
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.RecyclebinClearOrDeleteResult
import com.welririx.trimphotolib.bean.TaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.ActivityViewModel
import unnamed.clearRecycleBin
import unnamed.ItemType
import unnamed.PhotoHttpUtil
import unnamed.RecycleBinCancelTaskContinuation
import unnamed.requestRecycleList
import unnamed.requestTaskDetail
import unnamed.buildAdditional

class RecyclebinViewModel : ActivityViewModel() {
    companion object {
        /**
         * 取消任务
         */
        suspend fun cancelTask(
            mRecyclebinViewModel: RecyclebinViewModel,
            taskId: String,
            token: String
        ): Boolean {
            // The raw response is cast to BaseResponse, and its isSuccess decides the Boolean
            // returned.
            val response =
                PhotoHttpUtil.requestNetworkSuspend(continuation = RecycleBinCancelTaskContinuation(mRecyclebinViewModel, taskId, token))
                        as BaseResponse
            return response.isSuccess()
        }
    }

    /**
     * With LazyThreadSafetyMode.NONE, no locking is done when the instance is first created.
     */
    private val recycleData: RecycleData by lazy(LazyThreadSafetyMode.NONE) { RecycleData() }
    @JvmName("getRecycleDataFun")
    fun getRecycleData(): RecycleData {
        return recycleData
    }

    /**
     * Server time in seconds, taken from the last page that had items. It is the reference point
     * for days left.
     */
    var now = 0

    inner class RecycleData {
        /**
         * These have no replay and no buffer, so a value emitted while nothing is collecting is
         * dropped.
         */
        val taskDetail: MutableSharedFlow<TaskResult.TaskItem?> = MutableSharedFlow()
        val cancelResult: MutableSharedFlow<Boolean> = MutableSharedFlow()
        val recycleList: MutableSharedFlow<List<PhotoItem>?> = MutableSharedFlow()
        val clearResult: MutableSharedFlow<TaskResult.TaskItem?> = MutableSharedFlow()

        // The page's names for the same flows.
        val photoList: MutableSharedFlow<List<PhotoItem>?> get() = recycleList
        val clearTask: MutableSharedFlow<TaskResult.TaskItem?> get() = clearResult
        val taskProgress: MutableSharedFlow<TaskResult.TaskItem?> get() = taskDetail
        /**
         * clearDone is the same flow as cancelResult, so it carries the cancel-task Boolean, not
         * the clear result.
         */
        val clearDone: MutableSharedFlow<Boolean> get() = cancelResult
    }

    val recycleBinState: RecycleData get() = recycleData

    /**
     * 根据天进行分组
     * now 秒 30天自动删除
     */
    suspend fun groupRecycleData(result: MbListResult) {
        val dataEdits = arrayListOf<PhotoItem>()
        Log.e("===getRecycleList", "recycleResult list size=${result.list!!.size}, mbResult.now=${result.now}")
        result.list.forEach {
            var df = "0"
            // An item is kept for 30 days after deleteAt. For example, an item deleted exactly 5
            // days before now gives duration = 25 × 86400, so df is "25".
            val deleteShowTime = it.deleteAt + 30 * 24 * 60 * 60
            val duration = deleteShowTime - result.now
            df = (duration / 60 / 60 / 24).toString()
            // Items already past their 30 days are grouped under "0".
            if (duration < 0) {
                df = "0"
            }
            // The index counts items only. Header rows are inserted later and are not counted.
            val position = dataEdits.size
            it.additional = it.buildAdditional()
            val recyclebinItem = PhotoItem(
                itemType = ItemType.Nomal,
                photoDetail = it,
                dateGroup = df,
                dateGroupByDay = df,
                dateGroupByYear = df,
                dateGroupByMonth = df,
                index = position
            )
            dataEdits.add(recyclebinItem)
        }

        // LinkedHashMap keeps groups in order of first appearance. Headers therefore follow the
        // server's item order and are not sorted by days.
        val map = LinkedHashMap<String, MutableList<PhotoItem>>()
        dataEdits.forEach {
            var subList = map[it.dateGroupByDay]
            if (subList == null) {
                subList = arrayListOf()
                map[it.dateGroupByDay] = subList
            }
            subList.add(it)
        }

        val destData: MutableList<PhotoItem> = arrayListOf()
        map.keys.forEach {
            // Each header takes year, month and day from the first item in its group.
            val headItem = PhotoItem(
                itemType = ItemType.Header,
                dateGroup = it,
                dateGroupByDay = it,
                dateGroupByYear = it,
                dateGroupByMonth = it,
                year = map[it]?.firstOrNull()?.year ?: 0,
                month = map[it]?.firstOrNull()?.month ?: 0,
                day = map[it]?.firstOrNull()?.day ?: 0
            )
            destData.add(headItem)
            destData.addAll(map[it]!!.toList())
        }
        // The emit runs in viewModelScope, so the caller does not wait for a collector.
        viewModelScope.launch {
            recycleData.recycleList.emit(destData)
        }
    }

    /**
     * The method recurses, adding 1000 to the offset after each full page. For example, 2500 items
     * take requests at offsets 0, 1000 and 2000; the last page has 500 items and ends the loop.
     */
    suspend fun loopRequestRecycleList(results: MutableList<PhotoDetail.PhotoInfo>, offset: Int) {
        val result =
            (PhotoHttpUtil.requestNetwork { requestRecycleList(offset) }) as MbListResult?

        if (result == null || result.list.isNullOrEmpty()) {
            // An empty first page emits null. An empty page after full pages groups what was
            // already gathered, using `now` from the previous page.
            if (results.isEmpty()) {
                viewModelScope.launch {
                    recycleData.recycleList.emit(null)
                }
            } else {
                val recyclebinListEntity = MbListResult(results,now)
                groupRecycleData(recyclebinListEntity)
            }
            return
        }

        now = result.now
        results.addAll(result.list.toMutableList())
        if (result.list.size >= 1000) {
            loopRequestRecycleList(results,offset + 1000)
            return
        } else {
            val recyclebinListEntity = MbListResult(results,now)
            groupRecycleData(recyclebinListEntity)
        }
    }

    /** Pull-to-refresh: the whole list again. */
    suspend fun refreshRecyclebin() = loopRequestRecycleList(ArrayList(), 0)

    fun cancelTaskDeatil(taskId: String, taskToken: String) {
        // This scope is not viewModelScope, so the coroutine is not cancelled when the view model
        // is cleared.
        CoroutineScope(Dispatchers.Main).launch {
            val result = cancelTask(this@RecyclebinViewModel, taskId, taskToken)
            recycleData.cancelResult.emit(result)
        }
    }

    /**
     * 清空回收站
     */
    fun clearRecycle() {
        CoroutineScope(Dispatchers.Main).launch {
            // If the cast result is null, null is emitted as the task info.
            val recyclebinClearOrDeleteResult =
                (PhotoHttpUtil.requestNetwork { clearRecycleBin(this@RecyclebinViewModel) })
                        as RecyclebinClearOrDeleteResult?
            recycleData.clearResult.emit(recyclebinClearOrDeleteResult?.taskInfo)
        }
    }

    fun getTaskDeatil(taskId: String, taskToken: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // The task item may be null, and a null is emitted unchanged to taskDetail.
            val taskItem =
                (PhotoHttpUtil.requestNetwork { requestTaskDetail(taskId, taskToken) })
                        as TaskResult.TaskItem?
            recycleData.taskDetail.emit(taskItem)
        }
    }
}
