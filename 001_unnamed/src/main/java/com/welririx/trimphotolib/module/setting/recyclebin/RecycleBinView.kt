/*
 * Shows recycle-bin photos in a three-column grid grouped by day, with a sticky header whose check
 * box selects the whole day group. setAdapter must come first: it creates the layout manager, the
 * span lookup and the adapter listeners. setData then rebuilds the adapter's day groups and item
 * list. selectMode is the shared switch for selection; it is mirrored onto the drag-select helper
 * and, on long press, onto the adapter. stickyItem records which day the header shows. Companion
 * functions take the view as a parameter and reach its private bindings and fields.
 */
package com.welririx.trimphotolib.module.setting.recyclebin

import android.app.Activity
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutViewRecyclebinBinding
import com.welririx.trimphotolib.views.BaseLifeCycleFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import unnamed.AlbumPersonPage
import unnamed.ClickSource
import unnamed.DeferredTask
import unnamed.DragSelectTouchListener
import unnamed.HeaderCheckClickListener
import unnamed.ItemLongPressListener
import unnamed.ItemType
import unnamed.JobHandle
import unnamed.NotifyType
import unnamed.PhotoGroupMode
import unnamed.RecycleBinAdapter
import unnamed.RecycleBinItemClickListener
import unnamed.RecycleBinScrollListener
import unnamed.RecycleBinSelectionListener
import unnamed.SelectChangedListener
import unnamed.StickyCheckClickListener
import unnamed.StickyDateClickListener
import unnamed.applyTopInset
import unnamed.format
import unnamed.get
import unnamed.showTips
import java.util.ArrayList

class RecycleBinView : BaseLifeCycleFrameLayout<RecyclebinViewModel,AlbumPersonPage> {

    private val mBinding: LayoutViewRecyclebinBinding
    var requestPhotoDetailsInterface: ((String, String, String, String, List<PhotoItem>) -> Unit)? = null
    lateinit var recyclerView:RecyclerView

    var mDateType: PhotoGroupMode? = null

    var recycleBinAdapter: RecycleBinAdapter? = null
    var layoutManager:GridLayoutManager? = null
    private var stickyItem:PhotoItem? = null
    var selectMode = false
    /**
     * Inflated with no parent, so it is not attached to this layout here.
     */
    private val loadingView: View = inflate(context, R.layout.layout_data_loading, null)
    var callback:RecycleBinCallback? = null
    private val stickyHelper:DragSelectTouchListener?
    var jobHandle: JobHandle?=null
    private val loadingImageView: ImageView
    /**
     * Cancelled when the view is detached, after which anything launched in it is cancelled at
     * once.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    constructor(context: Context) : super(context, null) {
        mBinding =
            LayoutViewRecyclebinBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_view_recyclebin,this,true))
        recyclerView = mBinding.rvMonth
        mBinding.rvMonth.let {
            it.overScrollMode = OVER_SCROLL_NEVER
            it.setHasFixedSize(true)
            // Large view cache and a recycled pool of up to 1000 normal-item holders cut rebinding
            // while scrolling through long grids.
            it.setItemViewCacheSize(300)
            it.recycledViewPool.setMaxRecycledViews(ItemType.Nomal.ordinal,1000)
            it.addOnScrollListener(RecycleBinScrollListener(this))

        }
        mBinding.stickyContainer.isClickable=true
        mBinding.stickyContainer.applyTopInset(context)
        mBinding.stickyCheck.setOnClickListener(
            StickyCheckClickListener(this))
        mBinding.stickyDate.setOnClickListener(
            StickyDateClickListener(this))
        stickyHelper = DragSelectTouchListener(null)
        stickyHelper!!.listener = RecycleBinSelectionListener(this)

        // Registered as a touch listener so that drag gestures over the grid reach the selection
        // helper.
        mBinding.rvMonth.addOnItemTouchListener(stickyHelper!!)
        (mBinding.rvMonth.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        loadingImageView = ImageView(context)

        // View.post queues the task until the view is attached, so it runs after construction
        // finishes.
        mBinding.rootView.post(DeferredTask(this, 1))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()

    }

    /**
     * Inverts the selection of the day group shown in the sticky header. It does nothing outside
     * select mode or when no header item is set. The force unwrap throws if that item has no day
     * key.
     */
    fun toggleStickyGroup() {
        if (!selectMode) return
        val isChecked = mBinding.stickyCheck.isSelected
        val dateKey = (stickyItem ?: return).dateGroupByDay!!
        if (!isChecked) {
            val currentSelectedCount = recycleBinAdapter?.selectedItems?.size ?: 0
            // Selection is capped: once 1000 or more items are selected, no further group is
            // added.
            if (currentSelectedCount >= 1000) {
                showTips(get(R.string.select_exceed_max))
                return
            }
            recycleBinAdapter?.setGroupSelected(dateKey, true)
            // The box follows the adapter's report of whether the group is fully selected, not the
            // request itself.
            setStickyChecked(recycleBinAdapter?.isGroupFullySelected(dateKey)?:false)
        } else {
            setStickyChecked(false)
            recycleBinAdapter?.setGroupSelected(dateKey, false)
        }
    }

    fun setStickyChecked(checked: Boolean) {
        if (checked) {
            mBinding.stickyCheck.isSelected = true
            mBinding.stickyCheck.setImageResource(R.drawable.icon_pic_check)
        } else {
            mBinding.stickyCheck.isSelected = false
            mBinding.stickyCheck.setImageResource(R.drawable.icon_pic_uncheck)
        }
    }

    /**
     * Installs the adapter and a fresh three-span grid whose lookup widens headers, then wires the
     * click, long-press, selection and header-check listeners. The argument is force-unwrapped
     * after it has already been stored.
     */
    fun setAdapter(galleryAdapter: RecycleBinAdapter?) {
        recycleBinAdapter = galleryAdapter
        galleryAdapter!!
        // RecyclerView.Adapter.setHasStableIds throws once observers are registered, so it is only
        // set on an adapter not yet attached.
        if (!galleryAdapter.hasObservers()) {
            galleryAdapter.setHasStableIds(true)
        }
        layoutManager = GridLayoutManager(context, 3)
        mBinding.rvMonth.adapter = galleryAdapter
        val spanSizeLookup = DateHeaderSpanSizeLookup(galleryAdapter, this)
        layoutManager!!.spanSizeLookup = spanSizeLookup
        mBinding.rvMonth.layoutManager = layoutManager
        mBinding.rvMonth.itemAnimator = null
        galleryAdapter.onItemClickListener = RecycleBinItemClickListener(galleryAdapter, this)
        galleryAdapter.onItemLongClickListener = ItemLongPressListener(galleryAdapter, this)
        galleryAdapter.setOnSelectChangedListener(SelectChangedListener(galleryAdapter, this))
        galleryAdapter.setOnHeaderCheckClickListener(HeaderCheckClickListener(galleryAdapter, this))
    }

    /**
     * Rebuilds the day groups and the adapter list from data, and is skipped while the host
     * activity is finishing. The sticky header is hidden and stickyItem cleared, so the next
     * header update picks its day again.
     */
    fun setData(data: List<PhotoItem>) {

        if (context is Activity) {
            if ((context as Activity).isFinishing) return
        }
        mBinding.stickyCheck.visibility=View.GONE
        mBinding.stickyContainer.visibility=View.GONE
        stickyItem = null

        recycleBinAdapter?.let {
            val items = it.items
            val groupMap = it.groupMap
            groupMap.clear()
            it.pendingItems.clear()
            // Each item keeps its day as formatDate, and groupMap holds the same item objects as
            // the flat list.
            for (item in data) {
                val day = item.dateGroupByDay
                item.formatDate = day
                if (groupMap.containsKey(day)) {
                    groupMap[day]?.add(item)
                } else {
                    groupMap[day] = mutableListOf(item)
                }
            }
            // Each group start is stored as a fraction of data.size, counting one extra slot per
            // group for its header. Groups of 2 and 3 in five items give 0/5 = 0 and 3/5 = 0.6.
            // Empty data adds nothing, so there is no division by zero.
            var index = 0f
            for (list in groupMap.values) {
                it.pendingItems.add(index / data.size)
                index += list.size + 1
            }
            items.clear()
            items.addAll(data)
            it.refresh(items)
        }
    }

    fun setOnRecycleBinViewCallback(listener: RecycleBinCallback?) {
        callback = listener
    }

    /**
     * Renamed for the JVM because the selectMode property already generates a setSelectMode setter
     * with the same signature.
     */
    @JvmName("setSelectModeFun")
    fun setSelectMode(selectMode: Boolean) {
        stickyHelper?.selectMode = selectMode
        this.selectMode = selectMode
        if (selectMode) {
            mBinding.stickyCheck.visibility = View.VISIBLE
        } else {
            // Leaving select mode only clears and hides the header box; the adapter's selection is
            // not touched here.
            setStickyChecked(false)
            mBinding.stickyCheck.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun attachPlaceholder(view: RecycleBinView) {
            view.loadingImageView.layoutParams = FrameLayout.LayoutParams(
                view.rootView.width,
                view.rootView.height
            )
            view.mBinding.rootView.addView(view.loadingImageView)
            view.loadingImageView.visibility= View.GONE
        }

        @JvmStatic
        fun onItemLongPress(view:RecycleBinView,adapter:RecycleBinAdapter,items:ClickSource,v:View) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            val position = view.mBinding.rvMonth.getChildAdapterPosition(v)
            if (view.mDateType != PhotoGroupMode.Year){
                if(!view.selectMode){
                    view.selectMode = true
                    adapter.selectionMode = true
                    // Entering select mode drops any earlier selection and notifies every item
                    // with a select-mode payload so all cells redraw their selection state.
                    adapter.selectedItems.clear()
                    adapter.notifyItemRangeChanged(0,adapter.items.size,NotifyType.Notify_IS_SelectMode)
                }
                if (view.selectMode) {
                    adapter.toggleItem(position)
                    view.stickyHelper!!.startSelection(position)
                }
            }
            if(view.selectMode){
                view.mBinding.stickyCheck.visibility = View.VISIBLE
            }else{
                view.mBinding.stickyCheck.visibility = View.GONE
            }
        }

        @JvmStatic
        fun updateStickyHeader(view:RecycleBinView) {
            view.mBinding.stickyContainer.visibility = View.VISIBLE
            val position = view.layoutManager?.findFirstVisibleItemPosition()?:-1
            if (position>=0){
                var newItem: PhotoItem? = null
                val adapter = view.recycleBinAdapter
                if (adapter != null) {
                    val groupMap = adapter.groupMap
                    val day = (adapter.items[position] as PhotoItem).dateGroupByDay
                    // The header shows the first item of the group the top visible item belongs to
                    if (day.isNotEmpty() && groupMap.containsKey(day)) {
                        newItem = groupMap[day]?.firstOrNull()
                    }
                }
                // Leaves the header unchanged while the top item stays in the same day.
                if (view.stickyItem != null && newItem != null && view.stickyItem?.dateGroupByDay == newItem.dateGroupByDay) return
                view.stickyItem = newItem
                // An empty or unknown day leaves newItem null, so the label is formatted with ""
                // and the box is unchecked.
                view.mBinding.stickyDate.text = format(R.string.recycle_bin_leave,newItem?.dateGroupByDay?:"")
                // Uses the whole group's selection state, as reported by the adapter.
                val stickyDay = newItem?.dateGroupByDay
                view.setStickyChecked(if (stickyDay != null) view.recycleBinAdapter?.isGroupFullySelected(stickyDay) ?: false else false)
            }
        }
    }

    /**
     * Host hook that setOnRecycleBinViewCallback stores in callback, reporting selection changes
     * and chosen photos.
     */
    interface RecycleBinCallback {
        fun onSelectionChanged(selectedCount: Int, selectedItems: ArrayList<PhotoItem>)
        fun onPhotosSelected(selectedPhotos: List<PhotoItem>)
    }
}
