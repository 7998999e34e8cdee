/*
 * Screen showing one photo folder. It reads the folder path and cover lists from the intent, hosts
 * a PhotoDirViewFragment in a container, and binds two bottom operation panels to the shared view
 * model. Three collectors observe the view model's flows to refresh the title bar and the current
 * folder path. The title bar buttons open a "more" dialog built from the fragment's state and an
 * add dialog. In select mode the left button clears selection instead of closing. initView must
 * set inAlbum before FolderPathCollector can update the cached album list.
 */
package com.welririx.trimphotolib.module.dirview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.DirCoverResult.CoverResult.Cover
import com.welririx.trimphotolib.databinding.ActivityDirViewBinding
import com.welririx.trimphotolib.databinding.LayoutDirViewTitleButtonGroupBinding
import com.welririx.trimphotolib.views.TitleBar
import java.io.File
import unnamed.AlbumPersonPage
import unnamed.BindingSupplierA
import unnamed.DirAddDialog
import unnamed.DirViewMoreDialog
import unnamed.ExitSelectedContinuation
import unnamed.FragmentTransactionHelper
import unnamed.InputDialogCallback
import unnamed.MoreDialogCallback
import unnamed.PhotoDirViewFragment
import unnamed.PhotoDirViewModel
import unnamed.ReleaseSpaceErrorHandler
import unnamed.ReleaseSpaceResultHandler
import unnamed.ViewModelBinder
import unnamed.flowLaunch

class PhotoDirViewActivity : BaseTitleVmActivity<ActivityDirViewBinding, AlbumPersonPage>() {

    /**
     * Read from the "folder_covers" extra and handed to the more dialog.
     */
    var covers: ArrayList<Cover>? = null
    /**
     * Starts empty, is replaced by the intent extra (possibly null), and is later updated by
     * FolderPathCollector on rename.
     */
    var folderPath: String? = ""
    /**
     * Read from the "folder_default_covers" extra and passed to the more dialog alongside covers.
     */
    var fallbackCovers: ArrayList<Cover>? = null
    var dirFragment: PhotoDirViewFragment? = null
    var inAlbum = false

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initObserve() {
        super.initObserve()
        // Each flow gets its own coroutine. flowWithLifecycle collects only while the lifecycle is
        // at least STARTED and restarts collection when it returns to that state.
        flowLaunch {
            viewModel.dirViewFlows().selectInfoFlow.flowWithLifecycle(lifecycle)
                .collect(SelectInfoCollector(this@PhotoDirViewActivity))
        }
        flowLaunch {
            viewModel.dirViewFlows().titleSelectInfoFlow.flowWithLifecycle(lifecycle)
                .collect(TitleInfoCollector(this@PhotoDirViewActivity))
        }
        flowLaunch {
            viewModel.dirViewFlows().folderPathFlow.flowWithLifecycle(lifecycle)
                .collect(FolderPathCollector(this@PhotoDirViewActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        folderPath = intent.getStringExtra("folder_path")
        intent.getIntExtra("folder_count", 0)
        // The as? cast yields null when the extra is missing or has another type.
        covers = intent.getSerializableExtra("folder_covers")
                as? ArrayList<Cover>
        fallbackCovers = intent.getSerializableExtra("folder_default_covers")
                as? ArrayList<Cover>

        folderPath?.let {
            binding.titleBar.setTitle(File(it).name)
        }
        binding.titleBar.addButtonGroup(
            LayoutDirViewTitleButtonGroupBinding.bind(
                View.inflate(
                    this,
                    R.layout.layout_dir_view_title_button_group,
                    null
                )
            ).root
        )
        // An existing fragment in the container is reused, for example one restored after
        // recreation. A new fragment is added only when none exists, which avoids stacking a
        // duplicate.
        dirFragment = supportFragmentManager.findFragmentById(binding.mFragmentContainer.id)
                as? PhotoDirViewFragment
        if (dirFragment == null) {
            dirFragment = PhotoDirViewFragment().apply {
                arguments = Bundle().apply {
                    // The fragment receives the path known at creation time. Later renames reach
                    // it only through its own state.
                    putString("arg_fold_path", this@PhotoDirViewActivity.folderPath)
                }
            }
            // Add the folder fragment and commit
            val transaction = FragmentTransactionHelper.begin(supportFragmentManager, supportFragmentManager)
            transaction.add(binding.mFragmentContainer.id, dirFragment!!, null)
            transaction.commit()
        }

        binding.layoutBottomOperation.onBindViewModel(viewModel)

        ViewModelBinder(
            this,
            this,
            BindingSupplierA(this),
            ReleaseSpaceErrorHandler(this),
            ReleaseSpaceResultHandler(this, 0)
        ).bind(viewModel)

        binding.layoutDirBottomOperation.onBindViewModel(viewModel)
        // Whether this folder is one of the cached album folders
        inAlbum = PhotoDirViewModel.cachedFiles.firstOrNull { it.path == folderPath } != null
    }

    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        when (v.id) {
            R.id.tvMore -> {
                dirFragment?.let { fragment ->
                    fragment.folderPath?.let {
                        // Title uses the fragment's current folderPath. The count passed is
                        // pendingLoadCount plus dataVersion. The last argument is the negation of
                        // hasCurrentDir, since xor true flips the boolean.
                        DirViewMoreDialog(
                            fragment.requireContext(),
                            covers,
                            fallbackCovers,
                            File(it).name,
                            fragment.pendingLoadCount + fragment.dataVersion,
                            fragment.hasCurrentDir xor true
                        ).apply {
                            // The callback is attached before show so the dialog's actions reach
                            // the fragment.
                            actionCallback =
                                MoreDialogCallback(this, fragment)
                        }
                            .show()
                    }
                }
            }
            R.id.tvAdd -> {
                // The add dialog is offered only when a folder path is known.
                folderPath?.let {
                    DirAddDialog(
                        this,
                        com.welririx.libstyle.R.style.inputDialog,
                    ).apply {
                        actionCallback =
                            InputDialogCallback(this, this@PhotoDirViewActivity)
                    }
                        .show()
                }
            }
            else -> {}
        }
    }

    override fun onLeftBtnClick(v: View) {
        // In select mode the left button leaves selection instead of closing the screen
        if (binding.titleBar.selectMode) {
            // Selection is cleared on both panels. The folder panel's exit runs as a coroutine
            // through ExitSelectedContinuation, so it may finish after this method returns.
            binding.layoutBottomOperation.exitSelected()
            binding.layoutDirBottomOperation.flowLaunch(
                block = ExitSelectedContinuation(
                    binding.layoutDirBottomOperation
                )
            )
        } else {
            super.onLeftBtnClick(v)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
