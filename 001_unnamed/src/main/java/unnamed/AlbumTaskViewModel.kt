package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TaskFailResult
import com.welririx.trimphotolib.bean.TaskResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 任务管理
 */
class AlbumTaskViewModel : ApiHolderViewModel() {

    /**
     * 任务数据流集合
     */
    val defData by lazy(LazyThreadSafetyMode.NONE) {
        // The flows keep no replay, so a value emitted while no collector is subscribed is lost,
        // and emit suspends until every current collector has taken it.
        TaskFlows()
    }

    fun getData(): TaskFlows = defData

    /**
     * 任务数据持有类
     */
    class TaskFlows {
        /**
         * 相册任务列表
         */
        val tasks = MutableSharedFlow<MutableList<TaskResult.TaskItem>>(0)
        
        /**
         * 失败任务列表
         */
        val failTasks = MutableSharedFlow<MutableList<TaskFailResult.FailItem>>(0)
        
        /**
         * 任务进度
         */
        val progress = MutableSharedFlow<Triple<String, String, String?>>()
        
        /**
         * 任务结果
         */
        val results = MutableSharedFlow<Triple<String, String, String?>>()
        
        /**
         * 任务事件
         */
        val events = MutableSharedFlow<Quadruple<String, String, String, String>>()
    }

    /**
     * 获取最新任务列表
     */
    suspend fun loadTasks() {
        // A null result returns without emitting, so collectors keep showing the previous list.
        val data = PhotoHttpUtil.requestNetwork<TaskResult> {
            api.getTaskPanelList()
        } ?: return
        // 过滤不支持的任务类型并排序
        defData.tasks.emit(data.list.filter {
            // Items whose type findType does not recognize are dropped before sorting.
            TaskType.fromType(it.type) != null
        }.toMutableList().apply {
            sortWith(TaskItemComparator(CreatedAtComparator<Any>()))
        })
    }

    /**
     * 重试失败任务
     */
    suspend fun retryTask(taskId: String?, taskType: String?, id: Int): Boolean {
        // A null taskId or taskType is still put into the body as a null value.
        val json = hashMapOf<String, Any?>().apply {
            put("taskId", taskId)
            put("taskType", taskType)
            put("id", id)
        }
        val res = PhotoHttpUtil.requestNetworkSuspend {
            api.retryTaskPanelItem(json)
        }
        if (res.isSuccess().not()) {
            // Only a failed retry shows a toast; requestTask reports failure through its return
            // value alone.
            ToastUtil.showToast(this@AlbumTaskViewModel, getString(R.string.album_task_retry_error))
        }
        return res.isSuccess()
    }

    /**
     * 请求处理失败任务
     */
    suspend fun requestTask(taskId: String?, taskType: String?, id: Int): Boolean {
        val json = hashMapOf<String, Any?>().apply {
            put("taskId", taskId)
            put("taskType", taskType)
            put("id", id)
        }
        val res = PhotoHttpUtil.requestNetworkSuspend {
            api.retryTaskPanel(json)
        }
        return res.isSuccess()
    }

    /**
     * 获取任务失败详情
     *
     * @param taskId 任务ID
     * @param taskType 任务类型
     */
    fun getTaskFailDetail(taskId: String, taskType: String) {
        failTaskId = taskId
        failTaskType = taskType
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; a null result
        // emits nothing.
        viewModelScope.launch {
            PhotoHttpUtil.requestNetwork<TaskFailResult> {
                api.getTaskPanelFailure(taskId, taskType)
            }?.let {
                defData.failTasks.emit(it.list.toMutableList())
            }
        }
    }

    /** The task whose failed items were last loaded (getTaskFailDetail); the failure actions below act on it. */
    private var failTaskId = ""
    private var failTaskType = ""

    /** Retries the whole task (task-panel/retry); results gets the task and, on failure, the message. */
    fun retryAllTask() {
        viewModelScope.launch {
            val ok = requestTask(failTaskId, failTaskType, 0)
            defData.results.emit(Triple(failTaskId, failTaskType, if (ok) null else getString(R.string.album_task_retry_error)))
        }
    }

    /** Retries one failed item [id] of the task (task-panel/retry-one); results gets the outcome as above. */
    fun resumeAlbumTaskAPI(id: Int) {
        viewModelScope.launch {
            val ok = retryTask(failTaskId, failTaskType, id)
            defData.results.emit(Triple(failTaskId, failTaskType, if (ok) null else getString(R.string.album_task_retry_error)))
        }
    }

    /** Skips one failed item [id] of the task (task-panel/skip-one); events gets the task, the item and the answer. */
    fun ignoreTaskTaskAPI(id: Int) {
        viewModelScope.launch {
            val json = hashMapOf<String, Any?>("taskId" to failTaskId, "taskType" to failTaskType, "id" to id)
            val res = PhotoHttpUtil.requestNetworkSuspend { skipOneCoroutine(json) }
            defData.events.emit(Quadruple(failTaskId, failTaskType, id.toString(), res.isSuccess().toString()))
        }
    }

    /************************** 任务轮询逻辑 **************************/

    /**
     * 是否正在轮询
     */
    private var polling = false
    private var pollingJob: Job? = null
    private var fetchJob: Job? = null

    /**
     * 获取最新任务列表
     */
    fun getTasks() {
        viewModelScope.launch {
            loadTasks()
        }
    }

    /**
     * 开始轮询任务状态
     */
    fun startPolling() {
        // Keeps a second call from starting another loop while one is running.
        if (pollingJob?.isActive == true) return

        polling = true
        pollingJob = viewModelScope.launch {
            while (isActive && polling) {
                // Cancelling and joining the previous fetch keeps at most one loadTasks in flight,
                // so an older response cannot be emitted after a newer fetch has started.
                fetchJob?.let {
                    it.cancel()
                    it.join()
                }
                // A child of pollingJob, so cancelling pollingJob also cancels the fetch.
                fetchJob = launch(Dispatchers.IO) {
                    loadTasks()
                }
                // The 5 s delay counts from when the fetch starts, not when it ends, so a fetch
                // still running after 5 s is cancelled by the next round.
                delay(5 * 1000)
            }
        }
    }
}
