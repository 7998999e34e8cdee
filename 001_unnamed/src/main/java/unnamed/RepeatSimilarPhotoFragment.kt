package unnamed

import com.welririx.libframework.framework.base.BaseVMFragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.FragmentPageParam
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.SimilarPhoto
import com.welririx.trimphotolib.databinding.FragmentRepeatSimilarPhotoLayoutBinding

/**
 * The page of similar or repeated photo groups: a long press enters select mode, a tap on a group
 * asks to merge it and "merge all" merges every group; recommended photos are kept.
 */
class RepeatSimilarPhotoFragment :
    BaseVMFragment<FragmentRepeatSimilarPhotoLayoutBinding, SimilarPhotoGroupViewModel>() {

    /** Activity-scoped page data shared with the other check pages. */
    var sharedViewModel: BaseDataViewModel? = null

    val photoAdapter = SimilarPhotoAdapter()

    var isSelectMode = false

    var dragSelectHelper: DragSelectTouchListener? = null

    override fun initView(savedInstanceState: Bundle?) {
        sharedViewModel = ViewModelProvider(requireActivity())[BaseDataViewModel::class.java]
        photoAdapter.setOnItemClickListener(MergeGroupClickListener(this))
        photoAdapter.setOnItemLongClickListener(SelectModeLongClickListener(this))
        // Each change of the selection slides in the selection's bar, "keep this" only for one other than the recommended;
        // the last photo unselected ends the selection.
        photoAdapter.selectionListener = SimilarPhotoAdapter.SelectionListener {
            if (it.isEmpty()) endSelection() else binding.layoutOperationView.showRecommendState(it)
        }
        dragSelectHelper = DragSelectTouchListener(null)
        binding.mRvPhotoGroup.adapter = photoAdapter
        binding.mRvPhotoGroup.addOnItemTouchListener(dragSelectHelper!!)
        launch { showGroups() }
    }

    /** Lists the groups the check found: a header with the group's days, then the group's photos with the recommended one marked. */
    private suspend fun showGroups() {
        val result = RequestExecutor.execute { viewModel.api.getRepeatPhotoList(0, viewModel.pageSize) } ?: return
        viewModel.photos = result.list.flatMapTo(arrayListOf()) { group ->
            listOf(SimilarPhoto(ItemType.Header, mGroupId = group.id, mGroupName = "")) +
                group.photos.mapIndexed { i, photo ->
                    SimilarPhoto(data = photo, mGroupId = group.id, mGroupName = "").also { it.isRecommend = i == group.recommendedIndex }
                }
        }
        getGroupDetailByIds(viewModel, result.list.mapTo(arrayListOf()) { it.id.toString() })
        // The counts that exclude takes the excluded photos off: every photo's first, then each group's.
        viewModel.groupedPhotos = result.list.associateTo(linkedMapOf("" to GroupCountResult(result.list.sumOf { it.photos.size }))) {
            it.id.toString() to GroupCountResult(it.photos.size)
        }
        photoAdapter.submitList(viewModel.photos)
        // The groups listed again end the selection.
        endSelection()
    }

    /** Ends the selection: the check marks go and the bar slides out. */
    private fun endSelection() {
        if (isSelectMode) {
            isSelectMode = false
            photoAdapter.selectMode = false
            photoAdapter.selectedPhotos.clear()
            photoAdapter.notifyItemRangeChanged(0, photoAdapter.getItems().size, NotifyType.Notify_IS_SelectMode)
            binding.layoutOperationView.animateSlide(binding.layoutOperationView, false)
        }
    }

    override fun initObserve() {
        super.initObserve()
        // A merge done: the status page tells how many photos went to the recycle bin.
        flowLaunch {
            viewModel.defData.mergeFlow.collect { merged ->
                sharedViewModel?.defData?.primary?.emit(FragmentPageParam(Bundle().apply {
                    putString("check_status", CheckPhase.Merged.name)
                    putString("recycledCount", merged["recycledCount"])
                }))
            }
        }
        // Photos excluded from their groups or recycled: the groups are listed again.
        flowLaunch {
            GlobalDataSyncBus.globalSyncFlow.collect { if (it.actionType == SyncActionType.Delete) showGroups() }
        }
    }

    override fun initEvent() {
        super.initEvent()
        binding.tvMergeAll.setOnClickListener {
            val dialog = CommonDialog(requireContext())
            dialog.setTitle(getString(R.string.mergeGroup))
            dialog.setContent(getString(R.string.mergeGroupContent))
            dialog.setCancelButton(getString(R.string.cancel))
            dialog.setConfirmButton(getString(R.string.confirm))
            dialog.setListener(MergeConfirmListener(this, photoAdapter, -1))
            dialog.show()
        }
        binding.tvReCheck.setOnClickListener {
            launch { CheckStatusEmitter(this@RepeatSimilarPhotoFragment).emitChecked() }
        }
        // The selection's bar: keep the one selected copy, take the selection out of its groups, or recycle it.
        val bar = binding.layoutOperationView
        bar.findViewById<View>(R.id.ngKeepThis)!!.setOnClickListener {
            val photo = photoAdapter.selectedPhotos.singleOrNull()?.data ?: return@setOnClickListener
            launch {
                RequestExecutor.execute { viewModel.api.keepRepeatPhoto(hashMapOf("photoId" to photo.id)) }
                showGroups()
            }
        }
        bar.findViewById<View>(R.id.ngExclude)!!.setOnClickListener { viewModel.exclude(ArrayList(photoAdapter.selectedPhotos)) }
        bar.findViewById<View>(R.id.ngDelete)!!.setOnClickListener {
            if (photoAdapter.selectedPhotos.isEmpty()) return@setOnClickListener
            launch { SimilarPhotoGroupRecycleCoroutine(viewModel, Ids(photoAdapter.selectedPhotos.mapNotNull { it.data?.id })).run() }
        }
    }

    /** Merges the group of the item at position, or every group when position is -1. */
    class MergeConfirmListener(
        private val fragment: RepeatSimilarPhotoFragment,
        private val adapter: BaseListAdapter<*, *>,
        private val position: Int,
    ) : CommonDialog.AlbumRemoveListener {
        override fun onConfirm() {
            val photo = adapter.getItems().getOrNull(position) as SimilarPhoto?
            fragment.launch { fragment.viewModel.photoMerge(if (photo == null) "All" else "Group", photo?.mGroupId) }
        }

        override fun onCancel() {}
    }
}

typealias SimilarScanFragment = RepeatSimilarPhotoFragment

typealias MergeFragment = RepeatSimilarPhotoFragment
