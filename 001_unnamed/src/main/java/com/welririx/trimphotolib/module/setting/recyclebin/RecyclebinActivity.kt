/*
 * Shows the photos in the recycle bin and lets the user restore them, delete them for good, or
 * clear the whole bin. The list is loaded by launching LoadRecycleListTask on the view model.
 * Results come back through four flows in viewModel.recycleBinState plus the global sync bus, and
 * each is handled by one of the nested FlowCollector classes. A clear starts a server task, and
 * progressPoller on handler repeats the progress query until the task is done or canceled. The
 * list is then reloaded. The state shared across these paths is allPhotos, selectedPhotos,
 * taskId/taskType and progressDialog.
 */
package com.welririx.trimphotolib.module.setting.recyclebin

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.libstyle.R.style
import com.welririx.trimphotolib.R.id
import com.welririx.trimphotolib.R.layout
import com.welririx.trimphotolib.R.plurals
import com.welririx.trimphotolib.R.string
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.bean.TaskResult
import com.welririx.trimphotolib.databinding.ActivityRecyclebinBinding
import com.welririx.trimphotolib.databinding.LayoutTitlebarRecyclebinBinding
import com.welririx.trimphotolib.views.TitleBar
import unnamed.SyncActionType
import unnamed.ActivityStateCallback
import unnamed.BackPressHelper
import unnamed.CancelProgressCallback
import unnamed.CompleteDeleteConfirm
import unnamed.DraggablePhotoHolder
import unnamed.GlobalDataSyncBus
import unnamed.ItemType
import unnamed.LoadRecycleListTask
import unnamed.NetworkStateMonitor
import unnamed.NotifyType
import unnamed.PhotoPreviewAction
import unnamed.PhotoPreviewDialog
import unnamed.PreviewType
import unnamed.ProgressPollRunnable
import unnamed.RecycleBinAdapter
import unnamed.RecycleBinClearConfirm
import unnamed.RecycleBinProgressDialog
import unnamed.RecycleBinViewDataObserver
import unnamed.RecyclebinBackHandler
import unnamed.RecyclebinLoadingCallback
import unnamed.RecyclebinRefreshListener
import unnamed.RecyclebinResultCallback
import unnamed.ResourceUtils
import unnamed.TipsDialog
import unnamed.ToastUtils
import unnamed.ViewModelBinder
import unnamed.ClearRecycleBinTask
import unnamed.QueryTaskProgressTask
import unnamed.ViewInsetsHelper
import unnamed.showToast
import unnamed.flowLaunch
import unnamed.RecycleBinBindCoroutine
import java.lang.reflect.ParameterizedType
import kotlin.math.max
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class RecyclebinActivity : BaseTitleVmActivity<ActivityRecyclebinBinding, RecyclebinViewModel>(),
    View.OnClickListener, PhotoPreviewAction {
    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Creates the progress dialog on first use, wiring CancelProgressCallback to it, and
         * reuses the same dialog on later calls. The percentage uses integer division, so 3 of 8
         * succeeded gives 37, and a total of 0 gives 0 instead of dividing by zero. Any exception
         * is only logged.
         */
        private fun updateProgressDialog(activity: RecyclebinActivity, item: TaskResult.TaskItem) {
            try {
                if (activity.progressDialog == null) {
                    val dialog = RecycleBinProgressDialog(activity, style.inputDialog)
                    activity.progressDialog = dialog
                    val cb = CancelProgressCallback(activity)
                    dialog.cancelCallback = cb
                    dialog.show()
                    val p = if (item.total != 0) item.successCount * 100 / item.total else 0
                    activity.progressDialog?.updateProgress(p)
                } else {
                    val p = if (item.total != 0) item.successCount * 100 / item.total else 0
                    activity.progressDialog?.updateProgress(p)
                }
            } catch (e: Exception) {
                Log.i("manulCatch", "updateProgressDialog throw error")
            }
        }
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    /**
     * Constant true; the trash button handler checks it before it builds the clear dialog.
     */
    val clearEnabled = true
    /**
     * Bound in initView from a separately inflated layout; its tvTrashView is shown or hidden
     * depending on whether the bin has items.
     */
    private var layoutTitlebarRecyclebinBinding: LayoutTitlebarRecyclebinBinding? = null
    /**
     * The full list handed to recycleBinView, with date Header items mixed between photos. Each
     * photo-list emission replaces it, and removeItemsByIds trims it.
     */
    private val allPhotos = ArrayList<PhotoItem>()
    var selectMode = false
    /**
     * Snapshot of the latest selection from onPhotosSelected; the restore and delete buttons build
     * their id lists from it.
     */
    private val selectedPhotos = ArrayList<PhotoItem>()
    private var recycleBinView: RecycleBinView? = null
    private var adapter: RecycleBinAdapter? = null
    override fun initEvent() {
        super.initEvent()
        BackPressHelper.register(this, this, RecyclebinBackHandler(this))
    }

    /**
     * Binds the view model's loading, state and result callbacks, then collects each state flow in
     * its own coroutine. The four view-model flows go through flowWithLifecycle. The sync bus flow
     * does not, so its collection is governed only by flowLaunch.
     */
    override fun initObserve() {
        super.initObserve()
        ViewModelBinder(
            this,
            this,
            RecyclebinLoadingCallback(this),
            ActivityStateCallback(this, 1),
            RecyclebinResultCallback(this)
        ).bind(viewModel)
        flowLaunch {
            viewModel.recycleBinState.photoList.flowWithLifecycle(lifecycle)
                .collect(RecyclebinActivity.PhotoListCollector(this@RecyclebinActivity))
        }
        flowLaunch {
            viewModel.recycleBinState.clearTask.flowWithLifecycle(lifecycle)
                .collect(RecyclebinActivity.ClearTaskCollector(this@RecyclebinActivity))
        }
        flowLaunch {
            viewModel.recycleBinState.taskProgress.flowWithLifecycle(lifecycle)
                .collect(RecyclebinActivity.TaskProgressCollector(this@RecyclebinActivity))
        }
        flowLaunch {
            viewModel.recycleBinState.clearDone.flowWithLifecycle(lifecycle)
                .collect(RecyclebinActivity.ClearDoneCollector(this@RecyclebinActivity))
        }
        flowLaunch {
            GlobalDataSyncBus.syncEvents.collect(RecyclebinActivity.SyncEventCollector(this@RecyclebinActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Insets are applied and the multi-status view is bound before any content is added.
        ViewInsetsHelper.applyWindowInsets(binding.llContent, this)
        bindMultipleStatusView(binding.multiplyView)
        layoutTitlebarRecyclebinBinding = LayoutTitlebarRecyclebinBinding.bind(
            View.inflate(this, layout.layout_titlebar_recyclebin, null)
        )
        binding.titleBar.addButtonGroup(layoutTitlebarRecyclebinBinding?.root as ViewGroup)
        binding.ngRestore.setOnClickListener(this)
        binding.ngDeleteComplete.setOnClickListener(this)
        // Only pull-to-refresh is used; the refresh listener handles reloads, and
        // PhotoListCollector ends the refresh animation.
        binding.mRefresh.setEnableLoadMore(false)
        binding.mRefresh.setOnRefreshListener(RecyclebinRefreshListener(this))

        adapter = RecycleBinAdapter(this)
        recycleBinView = RecycleBinView(this)
        // The view model must be attached, and the activity-level one resolved, before the two
        // flowLaunch observers start on the view.
        recycleBinView?.let { h ->
            h.attachFragmentViewModel(viewModel)
            // 根据 RecycleBinView 父类中定义的泛型创建 Activity 级 ViewModel 并传给 RecycleBinView
            val type = RecycleBinView::class.java.genericSuperclass
            if (type is ParameterizedType) {
                // Index 1 is the second type argument of RecycleBinView's generic superclass. If
                // it is not a plain Class, for example a type variable, BaseViewModel is used. If
                // the superclass is not parameterized, activityViewModel is left unset.
                val actual = type.actualTypeArguments[1]
                val vmClass = (actual as? Class<*>) ?: BaseViewModel::class.java
                h.activityViewModel = ViewModelProvider(this)[vmClass as Class<ViewModel>]
            }
            h.flowLaunch(block = RecycleBinViewDataObserver(h, null))
            h.flowLaunch(block = RecycleBinBindCoroutine(h))
        }

        // 连接回调
        recycleBinView?.setAdapter(adapter)
        recycleBinView?.setOnRecycleBinViewCallback(selectionListener)
        binding.content.addView(recycleBinView?.rootView)
    }

    /**
     * Debounce for title-bar buttons. It is updated only when a click is accepted, so with an
     * accepted click at 5000 ms, a click at 5600 is ignored and one at 6000 is accepted.
     */
    var lastClickTime: Long = 0
    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime < 1000) {
            return
        }
        lastClickTime = nowTime
        when (v.id) {
            id.tvTrashView -> {
                if (clearEnabled) {
                    val dialog =
                        TipsDialog(this, TipsDialog.Type.Warn, Gravity.CENTER, 8)
                    dialog.setTitleText(getString(string.recycle_bin_clear_title))
                    dialog.setContentText(getString(string.recycle_bin_clear_tip))
                    dialog.setCancelText(getString(string.cancel))
                    dialog.setConfirmText(getString(string.delete))
                    dialog.setRemoveListener(object : TipsDialog.OnActionListener {
                        override fun onConfirm() {
                            // Without a connection the clear is refused with a toast and no task
                            // is launched.
                            if (!NetworkStateMonitor.isConnected(this@RecyclebinActivity)) {
                                ToastUtils.showToast(
                                    getString(string.recycle_bin_clear_nonet)
                                )
                                return
                            }
                            // The task's result arrives through the clearTask flow and is handled
                            // by ClearTaskCollector.
                            viewModel.viewModelScope.launch(block = ClearRecycleBinTask(viewModel))
                        }

                        override fun onCancel() {}
                    })
                    dialog.show()
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v) {
            binding.ngRestore -> {
                // Ids are taken from the selection in selection order, one per selected item.
                val ids = selectedPhotos.map { it.photoDetail?.id }.let { @Suppress("UNCHECKED_CAST") Ids(it as List<Long>) }
                // The plural title is used only for more than one item; for 3 items the quantity
                // and the format argument are both 3.
                val msg = if (ids.ids.size > 1) ResourceUtils.getQuantityString(
                    plurals.recycle_bin_restore_multi_title,
                    ids.ids.size,
                    ids.ids.size
                ) else ResourceUtils.getString(string.recycle_bin_restore_title)
                val dialog = TipsDialog(this, TipsDialog.Type.Normal, Gravity.CENTER, 8)
                dialog.setTitleText(msg)
                dialog.setContentText(ResourceUtils.getString(string.recycle_bin_restore_tip))
                dialog.setCancelText(ResourceUtils.getString(string.cancel))
                dialog.setConfirmText(ResourceUtils.getString(string.confirm))
                // The ids are handed to the confirm listener; nothing is restored until the dialog
                // is confirmed.
                dialog.setRemoveListener(RecycleBinClearConfirm(this, ids))
                dialog.show()
            }

            binding.ngDeleteComplete -> {
                // Same id collection as the restore branch, but the dialog is a warning and its
                // listener is CompleteDeleteConfirm.
                val ids = selectedPhotos.map { it.photoDetail?.id }.let { @Suppress("UNCHECKED_CAST") Ids(it as List<Long>) }
                val msg = if (ids.ids.size > 1) ResourceUtils.getQuantityString(
                    plurals.recycle_bin_complete_delete_multi_title,
                    ids.ids.size,
                    ids.ids.size
                ) else ResourceUtils.getString(string.recycle_bin_complete_delete_title)
                val dialog = TipsDialog(this, TipsDialog.Type.Warn, Gravity.CENTER, 8)
                dialog.setTitleText(msg)
                dialog.setContentText(ResourceUtils.getString(string.recycle_bin_complete_delete_tip))
                dialog.setCancelText(ResourceUtils.getString(string.cancel))
                dialog.setConfirmText(ResourceUtils.getString(string.delete))
                dialog.setRemoveListener(CompleteDeleteConfirm(this, ids))
                dialog.show()
            }
        }
    }

    override fun onLeftBtnClick(v: View) {
        // In select mode the left button only leaves selection and resets the title bar, instead
        // of the default back action.
        if (binding.titleBar.selectMode) {
            clearSelection()
            binding.titleBar.resetTitleBar()
            return
        }
        super.onLeftBtnClick(v)
    }

    /**
     * 清空多选模式,恢复普通模式
     */
    private fun clearSelection() {
        // Hides the restore/delete bar and tells the view to leave select mode. The adapter is
        // changed only if its own selectionMode is still on.
        binding.llBottom.visibility = View.GONE
        selectMode = false
        recycleBinView?.setSelectMode(false)
        adapter?.let {
            val list = it.items
            if (it.selectionMode) {
                it.selectionMode = false
                it.selectedItems.clear()
                list.forEach { e ->
                    e.isSelected = false
                }
                // Rebinds every row with the Notify_Normal payload so selection marks are cleared
                // without a full data-set refresh.
                it.notifyItemRangeChanged(0, list.size, NotifyType.Notify_Normal)
            }
        }
    }

    /**
     * Works in two passes. The first updates allPhotos and the adapter's groupMap for each id. The
     * second removes the rows from the adapter's items and selection and notifies the
     * RecyclerView. dtoList is resolved first, so later indices come from the list before anything
     * is removed.
     */
    private fun removeItemsByIds(ids: List<Long?>) {
        val dtoList = ids.map { id ->
            adapter?.all?.find { it.photoDetail?.id == id }
        }
        ids.forEach { id ->
            val dto = adapter?.all?.find { it.photoDetail?.id == id }
            allPhotos.remove(allPhotos.find { it.photoDetail?.id == id })
            adapter?.groupMap?.get(dto?.dateGroupByDay)?.remove(dto)
            val tempItemList = allPhotos.filter { dto?.dateGroupByDay == it.dateGroupByDay }
            // When a date group's only remaining entry is its Header, the header and its groupMap
            // entry are dropped too.
            if (tempItemList.size == 1 && tempItemList[0].itemType == ItemType.Header) {
                allPhotos.remove(tempItemList[0])
                adapter?.groupMap?.remove(tempItemList[0].dateGroupByDay)
            }
            if (adapter?.all?.isEmpty() == true) {
                showEmpty()
            }
        }
        adapter?.let {
            val selectedItems = it.selectedItems
            val currentList = it.items
            // Despite the names, positionStart ends as the largest original index and positionEnd
            // as the smallest.
            var positionStart = it.indexOfItem(dtoList[0])
            var positionEnd = it.indexOfItem(dtoList[0])
            dtoList.forEach { dto1 ->
                val position1 = it.indexOfItem(dto1)
                if (position1 > positionStart) {
                    positionStart = position1
                }
                if (position1 < positionEnd) {
                    positionEnd = position1
                }
            }
            // Positions 5 and 9 give 5. A single item gives 1.
            val itemCount = max(1, positionStart - positionEnd + 1)
            // Removal from items happens after all indices have been measured. The same
            // header-only check is repeated on the adapter's own list.
            dtoList.forEach { item1 ->
                if (currentList.contains(item1)) {
                    currentList.remove(item1)
                }
                if (selectedItems.contains(item1)) {
                    selectedItems.remove(item1)
                }
                val temp1 = currentList.filter { item1?.dateGroupByDay == it.dateGroupByDay }
                if (temp1.size == 1 && temp1[0].itemType == ItemType.Header) {
                    //同日期组只有1张图片时，会有日期组和图片同时删除的情况
                    currentList.remove(temp1[0])
                }
            }
            // The notified range runs from the smallest to the largest original index, including
            // any rows between them. A negative smallest index falls back to a full refresh.
            if (positionEnd >= 0) {
                it.notifyItemRangeRemoved(positionEnd, itemCount)
            } else {
                it.notifyDataSetChanged()
            }
        }
        // When nothing is left, the empty state is shown and the trash button is hidden.
        if (adapter?.items?.isEmpty() == true) {
            showEmpty()
            layoutTitlebarRecyclebinBinding?.tvTrashView?.visibility = View.GONE
        }
    }

    override fun onNetwork() {
        super.onNetwork()
        // Shows loading, then reloads; the result arrives through the photoList flow.
        viewModel.showLoading()
        viewModel.viewModelScope.launch(block = LoadRecycleListTask(viewModel))
    }

    /**
     * 列表项点击预览与多选变化的回调
     */
    private val selectionListener = object : RecycleBinView.RecycleBinCallback {
        // Opens the full-screen preview over the photos only, with headers removed.
        override fun onSelectionChanged(position: Int, data: ArrayList<PhotoItem>) {
            if (recycleBinView != null) {
                val result = data
                    .filterNot { it.itemType == ItemType.Header }
                val list = result.toMutableList()
                val videoImagePos = ArrayList<PhotoItem>()
                val outerImagePosition = ArrayList<PhotoItem>()
                val outerVideoImagePos = ArrayList<PhotoItem>()
                val previewType = PreviewType.PIC
                // Converts the adapter position into an index among photos by subtracting every
                // Header before it. The loop range is fixed from the original position, so
                // decrementing does not shorten it. With items [H, P, P, H, P] and position 4, the
                // two headers give index 2. Without an adapter the index is 0.
                val originalData = adapter?.let { adapter ->
                    var position = position
                    for (i in 0 until position) {
                        if (adapter.items
                                .get(i).itemType == ItemType.Header
                        ) {
                            position--
                        }
                    }
                    position
                } ?: 0

                val phDrag = DraggablePhotoHolder(
                    originalData,
                    photoList = list,
                    callback = this@RecyclebinActivity,
                    mediaType = PreviewType.RECYCLENBIN
                )
                val dialogFragment = PhotoPreviewDialog(this@RecyclebinActivity, phDrag)
                dialogFragment.show(this@RecyclebinActivity.supportFragmentManager, "preview")
            }
        }

        // An empty selection leaves select mode entirely. The first non-empty selection enters it
        // and shows the bottom bar, and every non-empty change refreshes the title with the
        // current items.
        override fun onPhotosSelected(selectItems: List<PhotoItem>) {
            selectedPhotos.clear()
            selectedPhotos.addAll(selectItems)
            if (selectItems.isEmpty()) {
                clearSelection()
                binding.titleBar.resetTitleBar()
            } else {
                if (!selectMode) {
                    selectMode = true
                    binding.llBottom.visibility = View.VISIBLE
                }
                binding.titleBar.updateSelectInfo(
                    SelectInfo(
                        selectMode,
                        selectItems.toMutableList()
                    )
                )
            }
        }
    }

    /**
     * Every emission ends the pull-to-refresh. A non-empty list replaces allPhotos and shows the
     * content and trash button. A null or empty list shows the empty state and hides the trash
     * button.
     */
    class PhotoListCollector(private val activity: RecyclebinActivity) : FlowCollector<List<PhotoItem>?> {
        override suspend fun emit(photos: List<PhotoItem>?) {
            activity.binding.mRefresh.finishRefresh()
            if (photos?.isNotEmpty() == true) {
                activity.layoutTitlebarRecyclebinBinding?.tvTrashView?.visibility = View.VISIBLE
                activity.showContent()
                activity.allPhotos.clear()
                activity.allPhotos.addAll(photos)
                activity.recycleBinView?.setData(activity.allPhotos)
            } else {
                activity.showEmpty()
                activity.layoutTitlebarRecyclebinBinding?.tvTrashView?.visibility = View.GONE
            }
        }
    }

    /**
     * A non-null item records the task id and type, opens or updates the progress dialog, and
     * starts the first progress query. Null means the clear could not start and only a toast is
     * shown.
     */
    class ClearTaskCollector(private val activity: RecyclebinActivity) : FlowCollector<TaskResult.TaskItem?> {
        override suspend fun emit(taskItem: TaskResult.TaskItem?) {
            if (taskItem != null) {
                activity.taskId = taskItem.id
                activity.taskType = taskItem.type
                updateProgressDialog(activity, taskItem)
                activity.viewModel.viewModelScope.launch(
                    block = QueryTaskProgressTask(activity.viewModel, activity.taskId, activity.taskType)
                )
            } else {
                ToastUtils.showToast(
                    activity.getString(string.recycle_bin_clear_fail)
                )
            }
        }
    }

    /**
     * Drives the polling loop. A done or canceled task dismisses and forgets the dialog, cancels
     * any pending poll and reloads the list. Otherwise the dialog is updated and progressPoller is
     * posted once after 1000 ms. A null item shows a toast and schedules no further poll.
     */
    class TaskProgressCollector(private val activity: RecyclebinActivity) : FlowCollector<TaskResult.TaskItem?> {
        override suspend fun emit(taskItem: TaskResult.TaskItem?) {
            if (taskItem != null) {
                if (taskItem.done || taskItem.canceled) {
                    activity.progressDialog?.dismiss()
                    activity.progressDialog = null
                    activity.handler.removeCallbacks(activity.progressPoller)
                    activity.viewModel.showLoading()
                    activity.viewModel.viewModelScope.launch(block = LoadRecycleListTask(activity.viewModel))
                } else {
                    updateProgressDialog(activity, taskItem)
                    activity.handler.postDelayed(activity.progressPoller, 1000L)
                }
            } else {
                ToastUtils.showToast(
                    activity.getString(string.recycle_bin_clear_fail)
                )
            }
        }
    }

    /**
     * The emitted value is ignored; any emission runs the same teardown and reload as a finished
     * task.
     */
    class ClearDoneCollector(private val activity: RecyclebinActivity) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            activity.progressDialog?.dismiss()
            activity.progressDialog = null
            activity.handler.removeCallbacks(activity.progressPoller)
            activity.viewModel.showLoading()
            activity.viewModel.viewModelScope.launch(block = LoadRecycleListTask(activity.viewModel))
        }
    }

    /**
     * Restore and complete-delete events both drop the affected rows locally, each id converted
     * with toLong and nulls kept as null. Other action types are ignored.
     */
    class SyncEventCollector(private val activity: RecyclebinActivity) : FlowCollector<GlobalDataSync> {
        override suspend fun emit(value: GlobalDataSync) {
            when (value.actionType) {
                SyncActionType.RestorePics -> {
                    activity.removeItemsByIds(value.uniqueIds.map { it?.toLong() })
                }
                SyncActionType.CompleteDeletePics -> {
                    activity.removeItemsByIds(value.uniqueIds.map { it?.toLong() })
                }
                else -> {}
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes a pending poll so it cannot fire while the activity is stopped.
        handler.removeCallbacks(progressPoller)
    }

    /**
     * Posted only by TaskProgressCollector and removed in onStop, on completion, and on clearDone.
     */
    private val progressPoller = ProgressPollRunnable(this)
    /**
     * Bound to the main looper, so posted polls run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Empty until ClearTaskCollector receives a task; then it holds the running task's id and type
     * for progress queries.
     */
    var taskId = ""
    var taskType = ""
    /**
     * Null means no progress dialog is showing; updateProgressDialog creates one when it finds
     * null.
     */
    var progressDialog: RecycleBinProgressDialog? = null

    /**
     *根据照片获取视图位置接口实现
     */
    override fun getItemPosition(photoItem: PhotoItem): Int {
        // Falls back to 0 when no adapter exists.
        return adapter?.indexOfItem(photoItem) ?: 0
    }

    /**
     *滚动预览接口实现
     */
    override fun scrollToPosition(position: Int) {
        // The position is an adapter position, headers included.
        recycleBinView?.recyclerView?.scrollToPosition(position)
    }

    /**
     * Fills the drag parameters with the on-screen bounds of the row at that position. If the row
     * is not laid out, findViewByPosition returns null and the parameters are left unchanged.
     */
    override fun fillDragParams(draggableParamsInfo: DraggableParamsInfo, position: Int) {
        val layoutManager = recycleBinView?.layoutManager as LinearLayoutManager
        val targetView = layoutManager.findViewByPosition(position)
        targetView?.let {
            val locationArray = IntArray(2)
            it.getLocationOnScreen(locationArray)
            // getLocationOnScreen puts x in index 0 and y in index 1.
            val topSpaceHeight = locationArray[1]
            draggableParamsInfo.viewHeight = it.height
            draggableParamsInfo.viewWidth = it.width
            draggableParamsInfo.viewLeft = locationArray[0]
            draggableParamsInfo.viewTop = topSpaceHeight
        }
    }
}
