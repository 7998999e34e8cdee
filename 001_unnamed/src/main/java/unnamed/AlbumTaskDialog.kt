/*
 * Shows the album task list as a bottom-sheet dialog backed by the AlbumTaskViewModel of the
 * running PhotoActivity. onInitViews puts the header adapter in front of the task adapter in one
 * concatenated list. It then finds that activity to get the shared view model, starts its polling
 * and sizes the sheet. onAttachedToWindow collects the view model's tasks and progress flows into
 * AlbumTaskListEmitter and CleanedTaskEmitter, which update both adapters. onBindListeners
 * attaches the header and row click listeners, and clicks that reach the root view dismiss the
 * dialog.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutAlbumTaskListBinding
import com.welririx.trimphotolib.module.main.PhotoActivity

class AlbumTaskDialog(val mContext: Activity) : BaseAdaptPadDialog<LayoutAlbumTaskListBinding>(mContext, com.welririx.libstyle.R.style.inputDialog) {
    var taskViewModel: AlbumTaskViewModel? = null
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    val contentAdapter = AlbumTaskAdapter(AlbumTaskAdapter.TaskItemDiffCallback())
    val headerAdapter = TaskHeaderAdapter(0)
    val adapterHelper = ConcatAdapterHelper(contentAdapter)
    /**
     * Computed once when the dialog is built; for example, a 2400 px screen height gives 1200,
     * which becomes the phone peek height.
     */
    val halfScreenHeight = StringResources.screenHeight() / 2

    override fun getRootView(): View = mBinding.root

    override fun getDimAmount(): Float = 0.7f

    override fun getLayoutHeight(): Int = dialogHeight

    override fun isFullWidth(): Boolean = false

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let {
            SystemBarsStyler.styleStatusBarForTheme(it, 6)
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        // The header adapter is placed in front of the task list
        val concatAdapter = adapterHelper.concatAdapter
        val beforeAdapters = adapterHelper.beforeAdapters
        // Inserting at the current size puts the header after any adapters already ahead of the
        // content; beforeAdapters is only updated when addAdapter reports success, so it stays in
        // step with the concatenated list.
        val index = beforeAdapters.size
        if (index < 0 || index > beforeAdapters.size) {
            throw IndexOutOfBoundsException("Index must be between 0 and ${beforeAdapters.size}. Given:$index")
        }
        if (concatAdapter.addAdapter(index, headerAdapter)) {
            beforeAdapters.add(headerAdapter)
        }
        mBinding.mRvTask.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = concatAdapter
        }
        // The view model is shared with the running PhotoActivity
        val state = ActivityTracker.getInstance()
            .activityRefs
            .first {
                // first throws NoSuchElementException when no tracked reference points to a
                // PhotoActivity, so the dialog needs that activity to be alive.
                it.get()?.javaClass == PhotoActivity::class.java
            }.get() as AppCompatActivity
        // Scoping the provider to that activity returns the activity's own AlbumTaskViewModel
        // instance, so the dialog and the activity read the same flows.
        taskViewModel = ViewModelProvider(state)[AlbumTaskViewModel::class.java]
        taskViewModel?.startPolling()
        val behavior = BottomSheetBehavior.from(mBinding.layoutContent)
        bottomSheetBehavior = behavior
        // On a pad the sheet opens fully at dialogHeight; on a phone it starts collapsed at half
        // the screen height and can be dragged up to dialogHeight.
        behavior.maxHeight = dialogHeight
        behavior.peekHeight =
            if (isPad) dialogHeight
            else halfScreenHeight
        bottomSheetBehavior?.state =
            if (isPad) BottomSheetBehavior.STATE_EXPANDED
            else BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // flowWithLifecycle pauses collection while the dialog lifecycle is below CREATED; when
        // taskViewModel is null, the safe calls make the launched block do nothing.
        flowLaunch {
            taskViewModel?.getData()?.tasks
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                ?.collect(AlbumTaskListEmitter(this@AlbumTaskDialog))
        }
        flowLaunch {
            taskViewModel?.getData()?.progress
                ?.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                ?.collect(CleanedTaskEmitter(this@AlbumTaskDialog))
        }
    }

    /**
     * Sets the skin drawable directly on layoutContent and returns 0 instead of a resource id;
     * with no current skin pack the background becomes null.
     */
    override fun getBackgroundResId(): Int {
        if (isPad) {
            mBinding.layoutContent.background = ThemeSkinService.getInstance()
                .currentThemeSkinPack
                ?.getDrawable(
                    R.drawable.bg_common_dialog_surface_dim_pad,
                )
        } else {
            mBinding.layoutContent.background = ThemeSkinService.getInstance()
                .currentThemeSkinPack
                ?.getDrawable(
                    R.drawable.bg_common_dialog_surface_dim,
                )
        }
        return 0
    }

    override fun onBindListeners() {
        mBinding.root.setClickListener {
            dismiss()
        }
        headerAdapter.setChildClickListener(R.id.layoutClearDone, CoroutineClickListener(this))
        headerAdapter.setChildClickListener(R.id.layoutMoreSetting, HeaderMoreSettingListener(headerAdapter, this))
        contentAdapter.setChildClickListener(R.id.tvAction, TaskItemClickListener(this))
        contentAdapter.setChildClickListener(R.id.tvTaskStatus, TaskStatusClickListener(this))
    }
}
