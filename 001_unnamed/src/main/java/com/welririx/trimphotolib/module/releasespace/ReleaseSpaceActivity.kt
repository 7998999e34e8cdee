/*
 * Runs the release-space screen, which swaps an overview fragment, a category fragment and a
 * picture preview fragment in one container, and serves as the PreviewHost the preview fragment
 * calls back into. A delete starts as a request posted to the view model's pendingDeleteRequest
 * event, from onActionClick or from elsewhere. The collector in initObserve validates it, maps it
 * through DeleteRequestMapper and hands the result to DeleteFlowHandler. The handler's callbacks
 * launch the system delete request, ask the user about local copies, clear the view model's delete
 * fields and end in presentDeleteResult. presentDeleteResult computes the outcome off the main
 * thread and applies it either at once or after the hero animation. The preview session is held in
 * previewState and kept in step with the view model's preview state by refreshPreviewSelection and
 * popPreviewFragment.
 */
package com.welririx.trimphotolib.module.releasespace

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.welririx.libframework.R as FrameworkR
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivityReleaseSpaceBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.releasespace.view.HeroAnimationListener
import com.welririx.trimphotolib.module.releasespace.view.HeroState
import com.welririx.trimphotolib.module.releasespace.view.HeroTransitionCoordinator
import com.welririx.trimphotolib.views.TitleBar
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AlbumVersionChecker
import unnamed.ConfirmDialog
import unnamed.DeleteFlowHandler
import unnamed.DeletePreflightValidator
import unnamed.DeleteRequestMapper
import unnamed.HeroIntroAnimatorListener
import unnamed.KeepRecentBundleHandler
import unnamed.KeepRecentRangeDialog
import unnamed.KeyValueStore
import unnamed.DeleteLocalConfirmDialog as LocalDeleteConfirmDialog
import unnamed.PictureInfoMapper
import unnamed.PicturePreviewFragment
import unnamed.ReleaseSpaceDeleteAction
import unnamed.AlbumInfo as PreviewAlbum
import unnamed.PreviewSession as PreviewData
import unnamed.PreviewHost
import unnamed.PreviewMode
import unnamed.PreviewSource
import unnamed.LocalPhotoSelectViewModel as PreviewViewModel
import unnamed.ReleaseSpaceSelectionFragment as ReleaseSpaceCategoryFragment
import unnamed.ReleaseSpaceItemState as ReleaseSpaceItem
import unnamed.ReleaseSpaceOverviewFragment
import unnamed.ReleaseSpaceViewModel
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.flowLaunch

class ReleaseSpaceActivity :
    BaseTitleVmActivity<ActivityReleaseSpaceBinding, ReleaseSpaceViewModel>(),
    PreviewHost {
    /**
     * Request the running delete flow works on, taken from a Direct or Preparation map result; it
     * is null for Empty or Unsupported results, after an empty preflight and after onDestroy.
     */
    var pendingDeleteRequest: DeleteRequestMapper.DeleteRequest? = null
    /**
     * Stored by the handler's launch callback just before the system request starts, so
     * deleteRequestLauncher knows which preparation a returned result belongs to; reset to null
     * each time a new request is mapped.
     */
    var pendingPreparation: DeleteRequestMapper.MapResult.Preparation? = null
    /**
     * Session returned by previewSession(); set before the preview fragment is added or refreshed,
     * and cleared when the preview leaves the back stack or is popped.
     */
    private var previewState: PreviewData? = null
    /**
     * Makes the required-version refresh in onResume run once per activity instance.
     */
    private var startupStarted = false
    /**
     * Base preview config; previewConfig copies it and changes only the bottom bar background.
     */
    private val releaseSpacePreviewUiConfig by lazy(LazyThreadSafetyMode.NONE) {
        PreviewHost.Config(PreviewHost.Config.Mode.ACTION_ONLY)
    }
    /**
     * One mapper shared by the collector (map), the handler (resolve) and the IO-bound launch
     * request creation.
     */
    private val releaseSpaceModel = DeleteRequestMapper(null)
    private val deletePreflightValidator by lazy(LazyThreadSafetyMode.NONE) { DeletePreflightValidator(this) }
    /**
     * Coordinator passed to every HeroAnimationListener created in presentDeleteResult.
     */
    private val heroTransition = HeroTransitionCoordinator(0)
    private val previewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[PreviewViewModel::class.java]
    }
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    private val deleteRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            val preparation = pendingPreparation
            // With no stored preparation the result is ignored.
            if (preparation != null) {
                // Handled on lifecycleScope so the follow-up is cancelled along with the activity.
                lifecycleScope.launch {
                    deleteFlowHandler.onDeleteRequestResult(this@ReleaseSpaceActivity, preparation, result.resultCode)
                }
            }
        }
    /**
     * Built lazily so viewModel exists when it is first used, and that view model is captured
     * once. The constructor callbacks are, in order: launch the system request, confirm local
     * deletion, resolve, build a result from local and remote targets, finish, present the result,
     * and create the launch request.
     */
    private val deleteFlowHandler: DeleteFlowHandler by lazy(LazyThreadSafetyMode.NONE) {
        val releaseSpaceViewModel = viewModel
        DeleteFlowHandler(
            { preparation, launchRequest ->
                pendingPreparation = preparation
                deleteRequestLauncher.launch(launchRequest)
            },
            { preparation, deleteLocalByDefault ->
                suspendCancellableCoroutine { continuation ->
                    val previews = preparation.request.items.asSequence()
                        .filter { !it.isCloudOnly }
                        .map { it.thumbnail }
                        .toList()
                    // Uses the same not-cloud-only filter as the thumbnails, e.g. 5 items with 2
                    // cloud-only give 3 thumbnails and "3" in the title.
                    val localCount = preparation.request.items.count { !it.isCloudOnly }
                    LocalDeleteConfirmDialog(
                        this,
                        previews,
                        getString(R.string.release_space_delete_local_confirm_title, localCount.toString()),
                        getString(R.string.release_space_delete_local_confirm_desc),
                        getString(R.string.release_space_delete_local_keep),
                        getString(R.string.release_space_confirm),
                        { continuation.resume(true) },
                        { continuation.resume(null) },
                    ).show()
                }
            },
            releaseSpaceModel::resolve,
            { preparation ->
                DeleteRequestMapper.buildResult(preparation.localTargets, preparation.remoteTargets, null)
            },
            { result ->
                val refreshAfterDelete = releaseSpaceViewModel.refreshAfterDelete
                // refreshAfterDelete is copied before these resets, because all three delete
                // fields are cleared whatever the result; only Failed calls back into the view
                // model.
                releaseSpaceViewModel.activeDeleteRequest = null
                releaseSpaceViewModel.deleteSource = null
                releaseSpaceViewModel.refreshAfterDelete = false
                when (result) {
                    is DeleteRequestMapper.DeleteResult.Success,
                    is DeleteRequestMapper.DeleteResult.PartialSuccess,
                    is DeleteRequestMapper.DeleteResult.Cancelled,
                    -> Unit
                    is DeleteRequestMapper.DeleteResult.Failed -> releaseSpaceViewModel.onDeleteFailed()
                }
                // True only when preflight removed some items from the request, as set in the
                // pendingDeleteRequest collector.
                if (refreshAfterDelete) {
                    releaseSpaceViewModel.refresh()
                }
            },
            ::presentDeleteResult,
            { context, preparation ->
                withContext(Dispatchers.IO) {
                    // Building the launch request runs on the IO dispatcher, away from the main
                    // thread.
                    releaseSpaceModel.createLaunchRequest(context, preparation)
                }
            },
        )
    }

    override fun selectedPictures(): List<PictureInfo> {
        // Reads the album that buildPreviewAlbum registers under this path; before one is built
        // the list is empty.
        return previewViewModel.findAlbum("release-space-preview")?.pictures ?: emptyList()
    }

    override fun getTitleBar(): TitleBar? = null

    override fun previewConfig(): PreviewHost.Config {
        // Video previews get the dark bottom bar, all other modes the gradient.
        val resId = if (viewModel.stateStore.state.value.preview.mode == PreviewMode.VIDEO) {
            R.drawable.bg_picture_preview_bottom_bar_dark
        } else {
            R.drawable.bg_release_space_preview_bottom_gradient
        }
        return releaseSpacePreviewUiConfig.copy(bottomBarBackground = resId)
    }

    override fun onPreviewSelectionChanged(picture: PictureInfo, checked: Boolean) {
        // The category fragment is only checked for presence; without it the change is dropped.
        val categoryFragment = findCategoryFragment() ?: return
        picture.isChecked = checked
        // setOfNotNull gives an empty set when the picture has no file id.
        viewModel.selectItems(setOfNotNull(picture.fileId), checked)
    }

    override fun previewSession(): PreviewData? = previewState

    override fun onUploadClick() {
        // no-op
    }

    /**
     * The preview's shared transition uses the image view of the category grid at the same
     * position.
     */
    override fun sourceViewAt(position: Int): View? {
        return findCategoryFragment()?.findImageViewAt(position)
    }

    /**
     * Falls back to a plain pop when either fragment is missing; otherwise the category fragment
     * resolves the image view at the position first and then runs the transition, which dismisses
     * the preview when it ends.
     */
    override fun exitPreviewToSource(position: Int, path: String?) {
        val previewFragment = findPreviewFragment()
        if (previewFragment == null) {
            popPreviewFragment()
            return
        }
        val categoryFragment = findCategoryFragment()
        if (categoryFragment == null) {
            popPreviewFragment()
            return
        }
        categoryFragment.resolvePreviewImageView(position) {
            previewFragment.runSharedEnterTransition(sourceViewAt(position), path) { dismissPreview() }
        }
    }

    override fun onPreviewPositionChanged(position: Int) {
        val categoryFragment = findCategoryFragment() ?: return
        // Maps the selection with the same PictureInfoMapper call as buildPreviewAlbum and drops
        // the same unmappable items, so a preview position indexes the same picture in both lists.
        val previewPictures = viewModel.stateStore.state.value.selection.items
            .mapNotNull { item ->
                PictureInfoMapper
                    .toPictureInfo(item, item.media)
                    ?.apply {
                        isChecked = item.isSelected
                    }
            }
        val previewPicture = previewPictures.getOrNull(position) ?: return
        val fileId = previewPicture.fileId
        // Writes only on a real change, so paging back onto the same item does not emit new state.
        if (fileId != null && viewModel.stateStore.state.value.preview.currentId != fileId) {
            viewModel.setCurrentPreviewId(fileId)
        }
    }

    override fun dismissPreview() {
        popPreviewFragment()
    }

    /**
     * Deletes the single item shown in the preview: it builds a one-item DELETE request, records
     * it with the PREVIEW source, and posts it to the event collected in initObserve. It returns
     * silently when there is no current id or the item is no longer in the selection.
     */
    override fun onActionClick() {
        val viewModel = viewModel
        val stateStore = viewModel.stateStore
        val currentId = stateStore.state.value.preview.currentId ?: return
        val targetItem = stateStore.state.value.selection.items.firstOrNull { it.id == currentId } ?: return
        val request = viewModel.deleteRequestFactory(
            viewModel.sourceKey,
            listOf(targetItem),
            DeleteRequestMapper.Action.DELETE,
        )
        viewModel.activeDeleteRequest = request
        viewModel.deleteSource = ReleaseSpaceViewModel.DeleteSource.PREVIEW
        viewModel.events().pendingDeleteRequest.value = request
    }

    /**
     * Keeps an open preview consistent with the selection, e.g. after a delete.
     */
    fun refreshPreviewSelection() {
        val selection = viewModel.stateStore.state.value.preview
        val previewFragment = findPreviewFragment()
        // Active preview: rebuild the album and session in place, and close the preview if nothing
        // is left or the current item is gone.
        if (selection.isActive && previewFragment != null) {
            val previewAlbum = buildPreviewAlbum(viewModel.stateStore.state.value.selection.items)
            if (previewAlbum == null) {
                popPreviewFragment()
                return
            }
            val initIndex = previewAlbum.pictures.indexOfFirst { it.fileId == selection.currentId }
            if (initIndex < 0) {
                popPreviewFragment()
                return
            }
            val previewData = buildPreviewState(previewAlbum, initIndex)
            previewState = previewData
            previewFragment.updateSession(previewData)
            return
        }
        // Inactive preview whose fragment is still shown: close it only once the registered album
        // is empty.
        if (previewFragment != null) {
            val previewAlbum = previewViewModel.findAlbum("release-space-preview")
            if (previewAlbum?.pictures.isNullOrEmpty()) {
                popPreviewFragment()
            }
        }
    }

    private fun buildPreviewState(previewAlbum: PreviewAlbum, initIndex: Int): PreviewData {
        // Prefer the file id as lookup key and fall back to the path when it is blank.
        val keys = previewAlbum.pictures.map { picture ->
            picture.fileId.takeIf { !it.isBlank() } ?: picture.filePath
        }
        // Identity index table 0..n-1: every album picture is a preview page.
        val indices = previewAlbum.pictures.indices.toList().toIntArray()
        // Entries with no key are skipped and duplicate keys keep the last index, e.g. keys [a, b,
        // a] give {a=2, b=1}.
        val keyToIndex = keys
            .mapIndexedNotNull { index, key -> if (key != null) key to index else null }
            .toMap()
        return PreviewData(
            previewAlbum.pictures,
            indices,
            keyToIndex,
            initIndex,
            PreviewSource.RELEASE_SPACE,
            null,
            null,
        )
    }

    /**
     * Returns null when no item maps to a picture. Otherwise it builds a fully loaded album and
     * stores it in previewViewModel.albums under "release-space-preview", replacing any earlier
     * entry so only one exists.
     */
    fun buildPreviewAlbum(items: List<ReleaseSpaceItem>): PreviewAlbum? {
        val pictures = items
            .mapNotNull { item -> PictureInfoMapper.toPictureInfo(item, item.media) }
            .toMutableList()
        val cover = pictures.firstOrNull() ?: return null
        // All-selected requires every picture checked, e.g. 4 pictures with 4 checked gives true
        // and a count of 4.
        val selectedCount = pictures.count { it.isChecked }
        val previewAlbum = PreviewAlbum(
            getString(R.string.release_space_clean_now),
            cover,
            pictures,
            "release-space-preview",
            pictures.size,
            pictures.size,
            selectedCount == pictures.size && pictures.isNotEmpty(),
            selectedCount,
            loadedPictureCount = pictures.size,
            nextQueryOffset = pictures.size,
            hasMorePictures = false,
        )
        val existingIndex = previewViewModel.albums.indexOfFirst { it.path == "release-space-preview" }
        if (existingIndex >= 0) {
            previewViewModel.albums[existingIndex] = previewAlbum
            return previewAlbum
        }
        previewViewModel.albums.add(previewAlbum)
        return previewAlbum
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Draws edge to edge with a transparent navigation bar; on Q and above the contrast scrim
        // is also turned off.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // Receives the answer of the KeepRecentRangeDialog shown from keepRecentDialogRequests.
        supportFragmentManager.setFragmentResultListener("keep_recent_result", this) { _, result ->
            KeepRecentBundleHandler(this).handleResult(result)
        }
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        // previewState lives only as long as a preview fragment is present.
        supportFragmentManager.addOnBackStackChangedListener {
            if (findPreviewFragment() == null) {
                previewState = null
            }
        }
        // On a restore the fragment manager brings back its own fragments, so the overview is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showOverview()
        }
        // The one-time warning flag is scoped to the signed-in user and device.
        val loginInfo = UserSession.getLoginInfo()
        val uid = loginInfo?.uid?.takeUnless { it.isBlank() }
        val machineId = loginInfo?.machineId?.takeUnless { it.isBlank() }
        // Without both a uid and a machine id there is no key, so the warning shows on every start
        // and confirming it is not stored.
        val warningKey = if (uid != null && machineId != null) {
            UserSession.buildScopedKey("release_space_warning_confirmed", uid, machineId)
        } else {
            null
        }
        if (warningKey != null && KeyValueStore.getInstance().getBoolean(warningKey, false)) return
        val dialog = ConfirmDialog(this, ConfirmDialog.Style.Normal, 8388611, 8)
        dialog.setTitleText(getString(R.string.delete_with_local_preference_warning_title))
        dialog.setContentText(getString(R.string.delete_with_local_preference_warning_content))
        dialog.setCancelText(getString(R.string.cancel))
        dialog.setConfirmText(getString(R.string.release_space_confirm_and_continue))
        dialog.titleMarginTop = 24.0F
        dialog.contentMarginTop = 6.0F
        dialog.setOnActionListener {
            if (warningKey != null) {
                KeyValueStore.getInstance().putBoolean(true, warningKey)
            }
        }
        // Not cancelable, so the user has to answer through one of the dialog's buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            AlbumVersionChecker.requiredVersion.flowWithLifecycle(lifecycle).collect { requiredVersion ->
                if (AlbumVersionChecker.compareWithCurrent(requiredVersion) < 0) {
                    val message = getString(R.string.release_space_album_version_required)
                    ToastUtils.show(message)
                }
            }
        }
        flowLaunch {
            // The chosen option goes in as its storageValue string, and the dialog's answer
            // returns through "keep_recent_result".
            viewModel.events().keepRecentDialogRequests.flowWithLifecycle(lifecycle).collect { option ->
                val dialog = KeepRecentRangeDialog()
                val arguments = Bundle()
                arguments.putString("arg_keep_recent_option", option.storageValue)
                dialog.arguments = arguments
                dialog.show(supportFragmentManager, "KeepRecentRangeDialog")
            }
        }
        flowLaunch {
            viewModel.events().openCategoryRequests.flowWithLifecycle(lifecycle).collect {
                val categoryFragment = ReleaseSpaceCategoryFragment()
                val tag = ReleaseSpaceCategoryFragment::class.java.simpleName
                // Replaces the container with slide animations and adds a back stack entry, so
                // popping it brings back the previous fragment.
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        FrameworkR.anim.slide_left_in,
                        FrameworkR.anim.slide_left_out,
                        FrameworkR.anim.slide_right_in,
                        FrameworkR.anim.slide_right_out,
                    )
                    .replace(binding.releaseSpaceFragmentContainer.id, categoryFragment, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss()
            }
        }
        flowLaunch {
            viewModel.events().openPreviewRequests.flowWithLifecycle(lifecycle).collect {
                // A second open request is ignored while a preview is shown.
                if (findPreviewFragment() != null) return@collect
                val selection = viewModel.stateStore.state.value.preview
                val previewAlbum = buildPreviewAlbum(viewModel.stateStore.state.value.selection.items)
                    ?: return@collect
                // The preview opens only if the current preview id is among the album's pictures.
                val initIndex = previewAlbum.pictures.indexOfFirst { it.fileId == selection.currentId }
                    .takeIf { it >= 0 }
                    ?: return@collect
                // The session is set before the fragment is added so previewSession() already
                // returns it when the fragment asks.
                previewState = buildPreviewState(previewAlbum, initIndex)
                val previewFragment = PicturePreviewFragment()
                val arguments = Bundle()
                arguments.putString("album_path", previewAlbum.path)
                arguments.putInt("init_index", initIndex)
                previewFragment.arguments = arguments
                previewFragment.transitionView = findCategoryFragment()?.findImageViewAt(initIndex)
                // Added rather than replaced, so the category fragment stays underneath and its
                // image views remain available for the shared transitions.
                supportFragmentManager.beginTransaction()
                    .add(
                        binding.releaseSpaceFragmentContainer.id,
                        previewFragment,
                        "release_space_activity_preview",
                    )
                    .addToBackStack("release_space_activity_preview")
                    .commitAllowingStateLoss()
            }
        }
        flowLaunch {
            viewModel.events().showOverviewRequests.flowWithLifecycle(lifecycle).collect {
                showOverview()
            }
        }
        flowLaunch {
            // Central delete pipeline; a null value is the cleared state.
            viewModel.events().pendingDeleteRequest.flowWithLifecycle(lifecycle).collect { request ->
                if (request == null) return@collect
                val preflight = deletePreflightValidator.validate(request)
                val validRequest = preflight.request
                // Preflight left nothing to delete: state is cleared and the view model refreshes
                // instead of deleting.
                if (validRequest.items.isEmpty()) {
                    pendingDeleteRequest = null
                    pendingPreparation = null
                    val viewModel = viewModel
                    // compareAndSet clears the event only if it still holds this request, so a
                    // newer request posted meanwhile is not lost.
                    viewModel.events().pendingDeleteRequest.compareAndSet(request, null)
                    viewModel.refreshAfterDelete = false
                    viewModel.refresh()
                    return@collect
                }
                val viewModel = viewModel
                val hasRemovedItems = preflight.removedItems.isNotEmpty()
                viewModel.activeDeleteRequest = validRequest
                // Items dropped by preflight mean the list is out of date, so the finish callback
                // refreshes after the delete.
                viewModel.refreshAfterDelete = hasRemovedItems
                val mapResult = releaseSpaceModel.map(this@ReleaseSpaceActivity, validRequest)
                pendingPreparation = null
                pendingDeleteRequest = when (mapResult) {
                    is DeleteRequestMapper.MapResult.Direct -> mapResult.request
                    is DeleteRequestMapper.MapResult.Preparation -> mapResult.request
                    is DeleteRequestMapper.MapResult.Empty,
                    is DeleteRequestMapper.MapResult.Unsupported,
                    -> null
                }
                deleteFlowHandler.handle(this@ReleaseSpaceActivity, mapResult)
                // The event is cleared only after handle returns.
                this@ReleaseSpaceActivity.viewModel.events().pendingDeleteRequest.compareAndSet(request, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!startupStarted) {
            startupStarted = true
            val viewModel = viewModel
            // Launched in viewModelScope, so the refresh is not tied to this activity's lifecycle.
            viewModel.viewModelScope.launch {
                AlbumVersionChecker.refreshRequiredVersion(viewModel)
            }
        }
    }

    override fun onDestroy() {
        pendingDeleteRequest = null
        pendingPreparation = null
        super.onDestroy()
    }

    /**
     * Resets the container to the overview. Example: for overview, then category, then preview,
     * the preview is removed, the category entry is popped, and the overview is already on top, so
     * it returns.
     */
    fun showOverview() {
        val fragmentManager = supportFragmentManager
        val containerId = binding.releaseSpaceFragmentContainer.id
        val overviewTag = ReleaseSpaceOverviewFragment::class.java.simpleName
        // Removed synchronously first, so the preview is gone before the back stack is popped.
        val previewFragment = fragmentManager.findFragmentByTag("release_space_activity_preview")
        if (previewFragment != null) {
            fragmentManager.beginTransaction()
                .remove(previewFragment)
                .commitNowAllowingStateLoss()
        }
        // popBackStackImmediate pops synchronously, so the loop ends once the count reaches zero.
        while (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()
        }
        if (fragmentManager.findFragmentById(containerId)?.tag == overviewTag) return
        fragmentManager.beginTransaction()
            .replace(containerId, ReleaseSpaceOverviewFragment(), overviewTag)
            .commitNowAllowingStateLoss()
    }

    fun findPreviewFragment(): PicturePreviewFragment? {
        // Searched from the end, so the most recently added matching fragment wins.
        return supportFragmentManager.fragments.asReversed()
            .filterIsInstance<PicturePreviewFragment>()
            .firstOrNull()
    }

    fun findCategoryFragment(): ReleaseSpaceCategoryFragment? {
        return supportFragmentManager.fragments.asReversed()
            .filterIsInstance<ReleaseSpaceCategoryFragment>()
            .firstOrNull()
    }

    /**
     * Closes the view model's preview state first, then pops the top back stack entry
     * asynchronously if a preview fragment exists.
     */
    fun popPreviewFragment() {
        if (viewModel.stateStore.state.value.preview.isActive) {
            viewModel.closePreview()
        }
        previewState = null
        if (findPreviewFragment() != null) {
            supportFragmentManager.popBackStack()
        }
    }

    fun presentDeleteResult(result: DeleteRequestMapper.DeleteResult) {
        val overviewFragment = supportFragmentManager
            .findFragmentById(binding.releaseSpaceFragmentContainer.id) as? ReleaseSpaceOverviewFragment
        // The hero animation plays only for Success or PartialSuccess, and only while the overview
        // fragment holds the container.
        val playHeroAnimation = if (overviewFragment != null) {
            when (result) {
                is DeleteRequestMapper.DeleteResult.Success,
                is DeleteRequestMapper.DeleteResult.PartialSuccess,
                -> true
                is DeleteRequestMapper.DeleteResult.Cancelled,
                is DeleteRequestMapper.DeleteResult.Failed,
                -> false
            }
        } else {
            false
        }
        // The request and its source are taken now: the delete's finish clears them before the launched block runs.
        val request = viewModel.activeDeleteRequest
        val source = viewModel.deleteSource
        flowLaunch {
            val viewModel = viewModel
            val stateStore = viewModel.stateStore
            // Takes a snapshot of the state and copies the id sets, so the background computation
            // works on fixed values.
            val input = ReleaseSpaceViewModel.DeleteResultInput(
                result,
                request,
                source,
                stateStore.state.value,
                viewModel.cleanCategories,
                viewModel.deletedIds.toSet(),
                viewModel.skippedIds.toSet(),
                stateStore.state.value.filter.keepRecentOption,
                viewModel.clock.currentTimeMillis(),
            )
            // The outcome is computed on the Default dispatcher, off the main thread.
            val outcome = withContext(Dispatchers.Default) {
                viewModel.computeDeleteOutcome(input)
            }
            if (!playHeroAnimation) {
                this@ReleaseSpaceActivity.viewModel.applyDeleteOutcome(outcome)
                // Applying the outcome can remove the previewed item, and this refresh then closes
                // or updates the preview.
                refreshPreviewSelection()
                return@flowLaunch
            }
            // Play the hero animation first; the outcome is applied once it finishes.
            val coordinator = heroTransition
            val onFinished = ReleaseSpaceDeleteAction(this@ReleaseSpaceActivity, outcome)
            // Not null here, since playHeroAnimation is true only when the overview fragment was
            // found.
            val hero = overviewFragment!!
            hero.bindHeroListener(HeroAnimationListener(coordinator, hero, onFinished))
            val heroView = hero.binding.heroAnimationView
            val heroBinding = heroView.viewBinding
            val animationState = heroView.spinState
            // Resets phase, timers and progress values so each run starts from the intro at zero.
            animationState.isCompleted = false
            animationState.phase = HeroState.Phase.INTRO
            heroView.cancelRunningAnimations()
            heroView.phaseStartTime = 0L
            heroView.pausedTime = 0L
            heroView.introProgress = 0.0F
            heroView.ringProgress = 0.0F
            heroView.orbProgress = 0.0F
            val ringContent = heroView.findViewById<View>(R.id.heroRingContent)
            // Ring visibility is recorded as it is at the start; when the ring shows, the orb is
            // hidden and the ring and today-cleaned text are made fully opaque.
            val ringVisible = ringContent != null && ringContent.visibility == View.VISIBLE
            heroView.ringVisible = ringVisible
            heroView.ringVisibleAtStart = ringVisible
            if (ringVisible) {
                heroBinding.orbImage.alpha = 0.0F
                heroView.findViewById<View>(R.id.heroRingContent)?.alpha = 1.0F
                heroBinding.tvHeroTodayCleaned.alpha = 1.0F
            }
            // The intro animates progress from 0 to 0.36 over 500 ms, and the animator is kept on
            // the hero view.
            val animator = ValueAnimator.ofFloat(0.0F, 0.36F)
            animator.duration = 500L
            animator.addUpdateListener { animation -> heroView.onIntroProgress(animation) }
            animator.addListener(HeroIntroAnimatorListener(heroView))
            animator.start()
            heroView.transitionAnimator = animator
        }
    }
}
