package com.welririx.trimphotolib.module.main.views

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.databinding.LayoutBottomOperationBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.main.MainViewModel
import com.welririx.trimphotolib.views.BaseAvmLifeCycleFrameLayout
import kotlinx.coroutines.launch
import unnamed.ActivityRegistry
import unnamed.AlbumListAdapter
import unnamed.AlbumSelectDialog
import unnamed.AlbumViewModel
import unnamed.AppContextHolder
import unnamed.CreateAlbumDialog
import unnamed.CreateAlbumHeaderAdapter
import unnamed.DeletePhotosDialog
import unnamed.EditTagDialog
import unnamed.FlutterNavigator
import unnamed.FlutterPage
import unnamed.HeaderAdapterHelper
import unnamed.OnAlbumSelectListener
import unnamed.PermissionHelper
import unnamed.PhotoDownloadManager
import unnamed.PhotoMutateType
import unnamed.PhotoTimeDialog
import unnamed.dp2px
import unnamed.getResString
import unnamed.getScreenSize
import unnamed.itemClicks
import unnamed.showActionTip

/**
 * Bottom sheet of batch actions for the photos currently selected. The selectInfo flow bound in
 * onBindViewModel shows and hides it. Most actions end with exitSelected, which clears the
 * selection.
 */
class BottomOperationView(context: Context, attributeSet: AttributeSet?) :
    BaseAvmLifeCycleFrameLayout<MainViewModel>(context, attributeSet), View.OnClickListener {

    /**
     * Inflated with attachToRoot false and added in init, so the layout root becomes this view's
     * only child.
     */
    private val binding: LayoutBottomOperationBinding by lazy {
        LayoutBottomOperationBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.layout_bottom_operation, this, false)
        )
    }
    var ids: List<Long?> = emptyList()
    private var collectedItems: List<PhotoItem> = emptyList()
    var mContext: Context = context
    private val collapsedHeight = dp2px(AppContextHolder.appContext(), 75f)
    private val expandedHeight = dp2px(AppContextHolder.appContext(), 135f)
    var mActivity: ComponentActivity? = null
    private var fragmentManager: FragmentManager? = null
    private var selectedItems: List<PhotoItem>? = null
    private var albumAdapter: AlbumListAdapter? = null
    private var sheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var createAlbumDialog: CreateAlbumDialog? = null
    /** Set while the bar slides out; a show in that time brings it back, and the slide's end leaves it shown. */
    var hiding = false

    init {
        addView(binding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.ngRemoveAlbum.visibility = View.GONE
        // BottomSheetBehavior.from throws unless this view's layout params carry a
        // BottomSheetBehavior. The sheet starts hidden until a selection arrives.
        sheetBehavior = BottomSheetBehavior.from<FrameLayout>(this)
        sheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        albumAdapter = AlbumListAdapter(R.layout.item_album_list_select)

        val headAlbumAdapter = CreateAlbumHeaderAdapter()

        // The create-album header sits before the album items, so tapping it opens the create
        // dialog instead of adding to an album.
        val concatAdapter = HeaderAdapterHelper.Builder(albumAdapter!!).build()
        concatAdapter.addHeader(headAlbumAdapter)

        binding.mRvAlbum.layoutManager =
            LinearLayoutManager(binding.mRvAlbum.context, LinearLayoutManager.HORIZONTAL, false)
        binding.mRvAlbum.adapter = concatAdapter.adapter

        (0..< binding.mActionContainer.childCount).map { binding.mActionContainer.getChildAt(it) }
            .forEach { it.setOnClickListener(this) }

        binding.tvMore.setOnClickListener(this)

        albumAdapter?.itemClicks { adapter, _, position ->
            ids = selectedItems?.map { it.photoDetail?.id } ?: emptyList()
            val addToAlbumRequest = AddToAlbumRequest(
                albumId = (adapter.items[position] as AlbumResult.Album).albumId,
                ids = ids
            )
            mActivityViewModel?.addToAlbum(addToAlbumRequest)
            exitSelected()
        }

        headAlbumAdapter.itemClicks { _, _, _ ->
            showCreateAlbumDialog()
        }

        // Only children that are currently visible count towards weightSum.
        val visibleCount =
            (0..< binding.mActionContainer.childCount).map { binding.mActionContainer.getChildAt(it) }
                .filter { it.visibility == View.VISIBLE }.size
        // With six or fewer visible actions, each child gets weight 1 and width 0, so visible
        // actions share the row equally. For example, 4 visible gives weightSum 4 and a quarter
        // each. With more than six, the layout params are left as inflated.
        if (visibleCount <= 6) {
            binding.mActionContainer.weightSum = visibleCount.toFloat()
            (0..< binding.mActionContainer.childCount).map {
                binding.mActionContainer.getChildAt(
                    it
                )
            }.forEach {
                val lp = it.layoutParams as LinearLayout.LayoutParams
                lp.weight = 1f
                lp.width = 0
                it.layoutParams = lp
            }
        }

        sheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Below half-open the resting height drops to 75dp. From half-open upward it
                // becomes 135dp.
                if (slideOffset < 0.5f) {
                    sheetBehavior?.peekHeight = collapsedHeight
                } else if (slideOffset in 0.5f..1.0f) {
                    sheetBehavior?.peekHeight = expandedHeight
                } else if (slideOffset == 1.0f) {
                    sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}

        })

        launch {
            AlbumViewModel.albumList().flowWithLifecycle(lifecycle).collect {
                // INVISIBLE rather than GONE keeps the button's space in the layout. On an empty
                // list the adapter is cleared.
                if (it.isNullOrEmpty()) {
                    binding.tvMore.visibility = INVISIBLE
                    albumAdapter?.submitList(emptyList<AlbumResult.Album>())
                } else {
                    binding.tvMore.visibility = VISIBLE
                    albumAdapter?.submitList(it)
                }
            }
        }

        launch {
            // Each collect result is re-emitted as a Notify_Collect event so photo lists can
            // update their collect state.
            mActivityViewModel?.collectEvents()?.collectStatus()?.flowWithLifecycle(lifecycle)?.collect {
                mActivityViewModel?.selectEvents()?.notifyPhotos()?.emit(
                    NotifyPhotos(
                        mutateType = PhotoMutateType.Notify_Collect,
                        ids = it.ids.ids
                    )
                )
            }
        }

        mActivityViewModel?.loadAlbumList()
    }

    @SuppressLint("InlinedApi")
    override fun onClick(view: View?) {
        if (view == binding.tvMore || view == binding.ngAddAlbum) {
            // With no albums, picking an album is skipped and the create dialog opens directly.
            if (albumAdapter?.items?.isEmpty() == true) {
                showCreateAlbumDialog()
            } else {
                ids = selectedItems?.map { it.photoDetail?.id } ?: emptyList()
                val albumSelectDialog = AlbumSelectDialog(context, Ids(ids))
                fragmentManager?.let { albumSelectDialog.showDialog(it, "albumSelect") }
                albumSelectDialog.setOnAlbumSelectListener(object : OnAlbumSelectListener {
                    override fun onAlbumSelected(result: AddToAlbumResult?, album: AlbumResult.Album?) {
                        exitSelected()
                        mActivity?.let {
                            if (result == null) {
                                Toast.makeText(albumSelectDialog.requireContext(), it.getString(R.string.album_not_exist),
                                    Toast.LENGTH_SHORT).show()
                                return
                            }
                            // The "repeat" tip appears only when nothing was added and at least
                            // one photo was already in the album. Otherwise the success count is
                            // shown, even when it is 0.
                            val tips = if (result.successCount == 0 && result.repeatCount != 0) {
                                getResString(R.string.addAlbum_repeat)
                            } else {
                                String.format(
                                    getResString(R.string.addAlbum_suss),
                                    result.successCount
                            )}
                            it.showActionTip(tips, "\u67e5\u770b") {
                                if (album != null) {
                                    AlbumDetailActivity.startById(it, result.albumId.toLong(), result.albumName)
                                }
                            }
                        }
                    }
                })
            }

        } else if (view == binding.ngDownLoad) {
            PermissionHelper.request(context, arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                // Items are flagged as downloading before they are queued. downloadIds is captured
                // before exitSelected, because exitSelected later clears selectedItems.
                selectedItems?.forEach { it.isDownLoading = true }
                selectedItems?.toMutableList()?.let { PhotoDownloadManager.download(it) }
                val downloadIds = selectedItems?.map { it.photoDetail?.id } ?: ArrayList()
                launch {
                    mActivityViewModel?.selectEvents()?.notifyPhotos()?.emit(
                        NotifyPhotos(
                            mutateType = PhotoMutateType.Notify_Download,
                            ids = downloadIds
                        )
                    )
                }
                exitSelected()
            }
        } else if (view == binding.ngCollect) {
            // Toggle rule: if any selected photo is not collected, only those are sent for
            // collecting. If all are already collected, all of them are uncollected. The local
            // collect flag is set on every selected item before the request.
            val photos = selectedItems?.filter { !it.isCollect() } ?: emptyList()
            if (photos.isNotEmpty()) {
                ids = photos.map { it.photoDetail?.id }
                selectedItems?.forEach { it.photoDetail?.collect = 1 }
                mActivityViewModel?.collectPhotos(Ids(ids), true)
            } else {
                ids = selectedItems?.map { it.photoDetail?.id } ?: emptyList()
                selectedItems?.forEach { it.photoDetail?.collect = 0 }
                mActivityViewModel?.collectPhotos(Ids(ids), false)
            }
            exitSelected()
        }else if (view == binding.ngDelete) {
            // ids is kept in step with the selection by the selectInfo collector, so the dialog
            // count matches the ids deleted.
            val photoDialog = DeletePhotosDialog(context, ids.size)
            photoDialog.setOnConfirmListener {
                mActivityViewModel?.deletePhotos(Ids(ids))
                exitSelected()
            }
            fragmentManager?.let { photoDialog.showDialog(it,"deletePictures")
            }
        } else if (view == binding.ngShare) {
            val map = HashMap<String, Any>()
            val list = ArrayList<Int>()
            selectedItems?.forEach {
                if (it.photoDetail != null) {
                    // Items without photoDetail are left out. Ids are narrowed to Int for the
                    // Flutter page parameters.
                    list.add(it.photoDetail!!.id.toInt())
                }
            }
            map["photoIds"] = list

            map["dialogHeight"] = getScreenSize(context)[1] * 0.9f // 设置对话框高度为屏幕高度的90%

            // 创建NavFlutterParams对象
            val navFlutterParams = NavFlutterParams(
                url = FlutterPage.albumShareCreatePage.route(),
                params = map
            )

            FlutterNavigator.navigate(navFlutterParams)
            exitSelected()
        } else if (view == binding.ngEditTag) {
            // The dialog is built only when both the activity and the selection are non-null.
            // Otherwise nothing is shown.
            mActivity?.let { activity -> selectedItems?.let { items -> EditTagDialog(activity, items) } }
                ?.apply {
                    setOnTagChanged {
                        this@BottomOperationView.launch {
                            mActivityViewModel?.selectEvents()?.refreshEvent()?.emit("update")
                        }
                        exitSelected()
                    }
                }?.show()
        } else if (view == binding.ngPhotoTime) {
            mActivity?.let { activity -> selectedItems?.let { items -> PhotoTimeDialog(activity, items) } }
                ?.apply {
                    setOnTimeChanged {
                        this@BottomOperationView.launch {
                            mActivityViewModel?.selectEvents()?.refreshEvent()?.emit("update")
                        }
                        exitSelected()
                    }
                }?.show()
        }
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    fun animateSlide(view: View, show: Boolean) {
        // Showing slides from the current sheet offset to 0. Hiding slides from 0 down by the same
        // offset.
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            if (show) getStatusHeight().toFloat() else 0f,
            if (!show) getStatusHeight().toFloat() else 0f
        )
        animator.setDuration(300)
        animator.start()
        animator.addListener(SlideAnimatorListener(show, this))
    }

    fun getStatusHeight(): Int {
        // The `!!` cannot fail here, because a matching state implies sheetBehavior is non-null.
        // When hidden or collapsed the offset is the peek height. Otherwise it is the full view
        // height.
        return if (sheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior!!.peekHeight
        } else if (sheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior!!.peekHeight
        } else {
            height
        }
    }

    fun show() {
        // Repeated selection updates while already visible (and not sliding out) do not restart the animation.
        if (visibility == VISIBLE && !hiding) return
        hiding = false
        // Comes to rest collapsed at the 135dp peek height.
        sheetBehavior?.peekHeight = expandedHeight
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        visibility = VISIBLE
        animateSlide(this, true)
    }

    fun hide() {
        hiding = true
        // The view becomes GONE only when the slide ends, in SlideAnimatorListener.
        animateSlide(this, false)
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun refreshCollectButton() {
        // Labels follow the same rule as the collect click: "collect" while any selected photo is
        // uncollected, otherwise "cancel".
        collectedItems = selectedItems?.filter { it.isCollect() } ?: emptyList()
        val unCollectedDate = selectedItems?.filter { !it.isCollect() } ?: emptyList()
        Log.i("collectedData","collectedData:${collectedItems.size}, unCollectedDate:${unCollectedDate.size}")
        binding.ngCollect.text = if (unCollectedDate.isNotEmpty()) getResString(R.string.collect) else getResString(R.string.cancle_collect)
        binding.ngCollect.setIcon(if (unCollectedDate.isNotEmpty()) getResString(com.welririx.libstyle.R.string.icon_heart) else getResString(com.welririx.libstyle.R.string.icon_heart_fill))
    }

    override fun onBindViewModel(viewModel: MainViewModel) {
        super.onBindViewModel(viewModel)
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        mActivity = context as AppCompatActivity
        ActivityRegistry.register(mActivity as AppCompatActivity)
        fragmentManager = (mActivity as FragmentActivity).supportFragmentManager

        launch {
            mActivityViewModel?.selectEvents()?.selectInfo()?.flowWithLifecycle(lifecycle)?.collect { info ->
                if (info == null || !info.enable || info.selectedItem.isEmpty()) {
                    hide()
                } else {
                    show()
                }
                selectedItems = info?.selectedItem
                ids = selectedItems?.map { it.photoDetail?.id } ?: emptyList()
                refreshCollectButton()
            }
        }

        launch {
            mActivityViewModel?.albumEvents()?.addToAlbumResult()?.flowWithLifecycle(lifecycle)?.collect { result ->
                val tips = if (result?.successCount == 0 && result.repeatCount != 0) {
                    getResString(R.string.addAlbum_repeat)
                } else {
                    String.format(getResString(R.string.addAlbum_suss),
                        result?.successCount
                    )
                }
                mActivity?.showActionTip(tips, getResString(R.string.watch)){
                    if (result != null) {
                        AlbumDetailActivity.startWithAlbum(mContext, AlbumResult.Album.generateDefault(result.albumId.toLong(), result.albumName))
                    }
                }
            }
        }
    }

    /**
     * Afterwards, callbacks that go through mActivity or mActivityViewModel do nothing.
     */
    override fun release() {
        super.release()
        mActivity = null
        mActivityViewModel = null
    }

    fun exitSelected(){
        // Emits a disabled, empty selection. The selectInfo collector then hides the bar and
        // clears selectedItems and ids.
        launch {
            mActivityViewModel?.selectEvents()?.let {
                it.selectInfo()?.emit(
                    SelectInfo(
                        enable = false,
                        selectedItem = ArrayList()
                    )
                )
            }
        }
    }

    fun showCreateAlbumDialog(){
        // The dialog receives the ids current at open time. The success tip counts ids.size when
        // creation finishes.
        createAlbumDialog = CreateAlbumDialog(context,
            com.welririx.libstyle.R.style.inputDialog,
            ids
        )
        createAlbumDialog!!.setOnCreatedListener { albumId, albumName ->
           val tips =  String.format(
               getResString(R.string.addAlbum_suss),
                ids.size
            )

            mActivity?.apply {
                showActionTip(tips, getResString(R.string.watch)){
                    AlbumDetailActivity.startWithAlbum(mContext, AlbumResult.Album.generateDefault(albumId.toLong(), albumName))
                }
            }

            exitSelected()
        }

        fragmentManager?.let { createAlbumDialog?.showDialog(it,"createAlbum") }
    }

}
