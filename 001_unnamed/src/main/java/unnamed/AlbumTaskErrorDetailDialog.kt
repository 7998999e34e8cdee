/*
 * Shows a dialog listing the failed items of one album task, and lets the user retry all of them,
 * restart one or ignore one. On setup it takes the AlbumTaskViewModel owned by the open
 * PhotoActivity and asks it for the failure detail of the given task id and type. Once attached to
 * the window it collects three flows from that view model. The fail-task list feeds the adapter,
 * while each results or events emission closes the loading dialog and, when non-null, requests the
 * failure detail again so the list refreshes. Every button action first shows a loading dialog
 * that stays up until one of those two flows emits.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TaskResult
import com.welririx.trimphotolib.databinding.LayoutAlbumTaskErrorDetailBinding
import com.welririx.trimphotolib.module.main.PhotoActivity

class AlbumTaskErrorDetailDialog(
    private val mContext: Activity, taskItem: TaskResult.TaskItem
) : BaseAdaptPadDialog<LayoutAlbumTaskErrorDetailBinding>(mContext) {

    private val adapter: TaskErrorAdapter = TaskErrorAdapter(0)
    private val taskItemInfo = taskItem
    private var viewModel: AlbumTaskViewModel? = null

    /**
     * Loading dialog for the request in progress; it is set back to null by the results and events
     * collectors once they close it.
     */
    private var loadingDialog: JobHandle? = null

    override fun getLayoutHeight(): Int = defaultHeight

    /**
     * A null tips falls back to the loading string resource, and the dialog is made
     * non-cancelable, so the flow collectors are what close it.
     */
    fun showLoading(tips: String? = null) {
        loadingDialog = JobHandle(
            mContext,
            tips ?: StringResources.getString(R.string.loading)).apply {
                setCancelable(false)
                show()
        }
    }

    override fun onBindListeners() {
        // A tap on the root view dismisses the dialog as well as the close button.
        mBinding.root.click({ dismiss() })
        mBinding.tvClose.click({ dismiss() })
        mBinding.tvRetryAll.click({
            showLoading()
            viewModel?.retryAllTask()
        })
        adapter.addOnItemClickListener(R.id.tvRestart, { view, _, position ->
            showLoading()
            val item = adapter.getItemAtPosition(position)
            // An item without an id is sent to the view model as 0, which also happens for ignore
            // below.
            viewModel?.resumeAlbumTaskAPI(item.id ?: 0)
        })
        adapter.addOnItemClickListener(R.id.tvIgnore, { view, _, position ->
            showLoading()
            val item = adapter.getItemAtPosition(position)
            viewModel?.ignoreTaskTaskAPI(item.id ?: 0)
        })
    }

    override fun onInitViews() {
        super.onInitViews()
        mBinding.mRvTask.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AlbumTaskErrorDetailDialog.adapter
        }
        // first throws if no tracked activity is a PhotoActivity, and the view model is shared
        // with that activity rather than scoped to this dialog.
        val reference = ActivityTracker.instance.activityRefs
            .first { it.get()?.javaClass == PhotoActivity::class.java }
        viewModel = ViewModelProvider(reference.get() as AppCompatActivity)[AlbumTaskViewModel::class.java]

        viewModel?.getTaskFailDetail(taskItemInfo.id, taskItemInfo.type)
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 6) }
    }

    override fun getDimAmount(): Float {
        return 0.7F
    }

    override fun getBackgroundResId(): Int {
        // Sets the content background straight from the current theme skin pack, picking the pad
        // drawable on tablets, then returns 0 rather than a resource id.
        if (isPad) {
            mBinding.layoutContent.background = ThemeSkinService.getInstance().currentThemeSkinPack
                ?.getDrawable(R.drawable.bg_common_dialog_pad)
        } else {
            mBinding.layoutContent.background = ThemeSkinService.getInstance().currentThemeSkinPack
                ?.getDrawable(R.drawable.bg_common_dialog)
        }
        return 0
    }

    override fun isFullWidth(): Boolean {
        return false
    }
    override fun getRootView(): View {
        return mBinding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        flowLaunch {
            // The fail list is collected while the lifecycle is at least CREATED, whereas the two
            // collectors below use the default STARTED state.
            viewModel?.getData()?.failTasks?.flowWithLifecycle(
                lifecycle, Lifecycle.State.CREATED
            )?.collect {
                adapter.submitList(it)
            }
        }
        flowLaunch {
            viewModel?.getData()?.results?.flowWithLifecycle(
                lifecycle
            )?.collect {
                loadingDialog?.dismiss()
                loadingDialog = null
                it?.let {
                    viewModel?.getTaskFailDetail(taskItemInfo.id, taskItemInfo.type)
                }
            }
        }
        flowLaunch {
            viewModel?.getData()?.events?.flowWithLifecycle(
                lifecycle
            )?.collect {
                loadingDialog?.dismiss()
                loadingDialog = null
                it?.let {
                    viewModel?.getTaskFailDetail(taskItemInfo.id, taskItemInfo.type)
                }
            }
        }
    }

}
