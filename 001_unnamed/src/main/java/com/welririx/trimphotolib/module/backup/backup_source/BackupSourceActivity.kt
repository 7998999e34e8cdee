/*
 * Shows the albums that can be picked as backup sources in a grid, and keeps the selection, the
 * select-all label and the confirm button in step. Album lists from the view model's flow go
 * through AlbumListCollector into the shared adapter. Selection changes come from three places:
 * drag-select ranges, the select-all button and item taps, which are handed to
 * BackupSourceItemListener. The first two set each item's mIsSelected and also edit the adapter's
 * selected-items list. The confirm button's enabled state is worked out in the adapter's
 * select-changed listener, and onNetwork starts the load through BackupSourceLoader.
 */
package com.welririx.trimphotolib.module.backup.backup_source

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.MultiItemType
import com.welririx.trimphotolib.databinding.ActivityBackupSourceBinding
import com.welririx.trimphotolib.views.TitleBar
import kotlinx.coroutines.launch
import unnamed.AlbumInfo
import unnamed.BackupSourceAdapter
import unnamed.BackupSourceConfirmListener
import unnamed.BackupSourceItemListener
import unnamed.BackupSourceLoader
import unnamed.BackupSourceViewModel
import unnamed.DensityUtils
import unnamed.DragSelectListener
import unnamed.DragSelectTouchListener
import unnamed.ItemType
import unnamed.LogcatLogger
import unnamed.NotifyType
import unnamed.ScreenUtils
import unnamed.flowLaunch

class BackupSourceActivity : BaseTitleVmActivity<ActivityBackupSourceBinding, BackupSourceViewModel>() {

    private val TAG: String = "BackupSourceActivity"
    /**
     * A single adapter serves the grid, the span lookup, the item decoration, the drag listener,
     * the select-all button and AlbumListCollector.
     */
    val adapter = BackupSourceAdapter()

    /**
     * Set to false by every drag range, even one that selects, and set from isSelectionComplete
     * after a select-all click.
     */
    var isAllSelected = false

    /** Hears the adapter's selected albums, after each list submit and each change. */
    interface ItemListener {
        fun onSelectedItemsChanged(items: MutableList<MultiItemType<Any>>)

        /**
         * By default this forwards to onSelectedItemsChanged, so an implementer only has to
         * override that one.
         */
        fun onSelectionChanged(items: MutableList<MultiItemType<Any>>) = onSelectedItemsChanged(items)
    }

    /** Hears the album list; [activity] is the page whose selection the DCIM-only action resets. */
    abstract class AlbumListener(val activity: BackupSourceActivity) {
        abstract fun onAlbumListChanged(totalSelected: Long)
    }

    companion object {

        /**
         * This is a plain string prefix test against the absolute path of the public DCIM
         * directory.
         */
        fun isInDcimFolder(path: String): Boolean {
            val dcimFolder = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).absolutePath
            return path.startsWith(dcimFolder)
        }
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initEvent() {
        super.initEvent()
        binding.confirm.setOnClickListener(BackupSourceConfirmListener(this))
    }

    override fun initObserve() {
        super.initObserve()
        // flowWithLifecycle stops collecting when the activity drops below STARTED and starts
        // again when it returns, so a hidden page does not apply lists.
        flowLaunch {
            val albumList = viewModel.albumFlow
            albumList.flowWithLifecycle(lifecycle).collect(AlbumListCollector<List<MultiItemType<Any?>>>(this@BackupSourceActivity))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        bindMultipleStatusView(binding.multiplyView)
        // With a null root the attach flag has no effect, so inflate returns the layout's own root
        // view, which must be a ViewGroup for the cast to work.
        binding.titleBar.addButtonGroup(LayoutInflater.from(this).inflate(
            R.layout.layout_backup_source_title_group, null, true) as ViewGroup
        )
        binding.tvTips.text = getString(R.string.backup_source_tips, "ExampleCloud")
        binding.albumList.setOverScrollMode(View.OVER_SCROLL_NEVER)
        binding.albumList.setHasFixedSize(true)
        val dm = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth = ScreenUtils.getScreenWidth(windowManager, dm)
        // The threshold is 600 times dm.density. For example, at density 3 a width above 1800 px
        // gets 6 columns, and a 1080 px width gets 3.
        val spanCount = if (screenWidth > 600 * dm.density) 6 else 3
        val layoutManager = GridLayoutManager(this, spanCount)
        // Header and Special rows fill a whole row, and every other item takes one cell.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adapter.getItemViewType(position) == ItemType.Header.ordinal || adapter.getItemViewType(position) == ItemType.Special.ordinal) {
                    return layoutManager.spanCount
                }
                return 1
            }
        }
        binding.albumList.layoutManager = layoutManager

        // Keeps about four rows of views off screen, for example 12 views with 3 columns.
        val itemCacheSize = layoutManager.spanCount * 4
        binding.albumList.setItemViewCacheSize(itemCacheSize)
        val horizontal =
            DensityUtils.dp2px(this, 12f)
        val horizontalHalf =
            horizontal / 2
        val headerVertical =
            DensityUtils.dp2px(this, 20f)
        val normalVertical =
            DensityUtils.dp2px(this, 12f)
        binding.albumList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // NO_POSITION means the view has no adapter position at the moment, so it gets no
                // offsets.
                val position = parent.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) {
                    val item = adapter.getItemAt(position)
                    when (item?.itemType) {
                        ItemType.Header -> {
                            // The first header gets no top gap, so the list starts flush with its
                            // top.
                            if (position != 0) {
                                outRect.top = headerVertical
                            }
                        }

                        ItemType.Special -> {
                            outRect.top = normalVertical
                        }
                        ItemType.Nomal -> {
                            // The gap is split by column. With horizontal = 25 px, half is 12: the
                            // left column gets 0 on the left and 12 on the right, middle columns
                            // get 13 and 12, and the right column gets 13 and 0. Neighbouring
                            // cells are therefore 25 px apart.
                            val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                            when (spanIndex) {
                                0 -> {
                                    // 最左列
                                    outRect.left = 0
                                    outRect.right = horizontalHalf
                                }
                                spanCount - 1 -> {
                                    // 最右列
                                    outRect.left = horizontal - horizontalHalf
                                    outRect.right = 0
                                }
                                else -> {
                                    // 中间列
                                    outRect.left = horizontal - horizontalHalf
                                    outRect.right = horizontalHalf
                                }
                            }
                            outRect.top = normalVertical
                        }
                        else -> {}
                    }
                }
            }
        })
        val t = DragSelectTouchListener(null)
        t.setDragSelectListener(object : DragSelectListener {
            // Called with an inclusive range and a target state. Only Nomal items change: each is
            // marked, added to or removed from the adapter's selected list without duplicates, and
            // its row is redrawn.
            override fun onSelectRange(start: Int, end: Int, isSelected: Boolean) {
                isAllSelected = false
                val adapter = adapter as BackupSourceAdapter
                val selectedItems = adapter.getSelectedItems()
                // If the range starts below zero or ends past the data list, it is dropped as a
                // whole, not clipped.
                if (start >= 0 && end < adapter.dataList.size) {
                    for (position in start..end) {
                        // The !! means every position inside the checked range must resolve to an
                        // item.
                        when (adapter.getItemAt(position)!!.itemType) {
                            ItemType.Nomal -> {
                                val item = adapter.getItemAt(position)
                                if (isSelected) {
                                    item!!.mIsSelected = true
                                    if (!selectedItems.contains(item)) {
                                        selectedItems.add(item)
                                    }
                                } else {
                                    item!!.mIsSelected = false
                                    if (selectedItems.contains(item)) {
                                        selectedItems.remove(item)
                                    }
                                }
                                adapter.notifyItemChanged(position)
                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        })
        binding.albumList.addOnItemTouchListener(t)
        adapter.setOnItemListener(BackupSourceItemListener(this))
        adapter.onSelectChangedListener = object : BackupSourceAdapter.OnSelectChangedListener {
            override fun onSelectChanged(
                selectItems: MutableList<MultiItemType<Any>>
            ) {
                LogcatLogger.instance.verbose(
                    TAG, "onSelectChanged: selectedCount=${selectItems.size}"
                )
                // The button is enabled when any item is selected, or when selectedDcimItem or
                // selectedOtherItem exists and is marked selected.
                binding.confirm.isEnabled =
                    selectItems.isEmpty()
                        .not() || (adapter.selectedDcimItem != null && adapter.selectedDcimItem?.mIsSelected == true) ||
                    (adapter.selectedOtherItem != null && adapter.selectedOtherItem?.mIsSelected == true)
            }
        }
        // Album total changes lead to no action on this page.
        adapter.albumListener = object : AlbumListener(this) {
            override fun onAlbumListChanged(totalSelected: Long) {

            }
        }
        binding.albumList.adapter = adapter
        // With no animator, notifyItemChanged redraws rows in place, so no change animation runs
        // on each cell a drag passes over.
        binding.albumList.itemAnimator = null
    }

    /**
     * The label shows "unselect all" only when the adapter reports the selection complete. The
     * view passed in must be a TextView.
     */
    fun updateSelectAllText(textSelectAll: View) {
        if (adapter.isSelectionComplete()) {
            (textSelectAll as TextView).text = getString(R.string.unselect_all)
        } else {
            (textSelectAll as TextView).text = getString(R.string.select_all)
        }
    }

    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        when(v.id) {
            // This toggles between all and none. For example, with 3 albums and 2 selected, not
            // all are selected, so all 3 are marked and the third is added. With no albums, all()
            // is true, so the clear branch runs and changes nothing.
            R.id.tvSelectAll -> {
                adapter.let {
                    val selectedItems = it.getSelectedItems()
                    val allSelectedAlbums = it.dataList.filter { it.data is AlbumInfo }
                    // This local shadows the field, which is only written after the loop.
                    val isAllSelected = allSelectedAlbums.all { it.mIsSelected }
                    // mIsSelected is set on every row, headers included, but only AlbumInfo rows
                    // enter or leave the selected list.
                    for (item in it.dataList) {
                        if (!isAllSelected) {
                            item.mIsSelected = true
                            if (!selectedItems.contains(item) && item.data is AlbumInfo) {
                                selectedItems.add(item)
                            }
                        } else {
                            item.mIsSelected = false
                            if (selectedItems.contains(item) && item.data is AlbumInfo) {
                                selectedItems.remove(item)
                            }
                        }
                    }
                    // The Notify_Check payload lets the adapter do a partial rebind of each row
                    // instead of a full one.
                    it.notifyItemRangeChanged(0, it.dataList.size, NotifyType.Notify_Check)
                    // Calling the listener here refreshes the confirm button, since this path does
                    // not go through the adapter's own change reporting.
                    it.onSelectChangedListener?.onSelectChanged(selectedItems)
                    this@BackupSourceActivity.isAllSelected = it.isSelectionComplete()
                    // Here v is the tvSelectAll view itself, so it gets the new label.
                    updateSelectAllText(v)
                }
            }
        }
    }

    override fun onNetwork() {
        super.onNetwork()
        viewModel.showLoading("")

        // The load runs in this activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed rather than when it stops.
        lifecycleScope.launch {
            // The loader gets both the view model and this activity.
            BackupSourceLoader(viewModel, this@BackupSourceActivity).load()
        }
    }
}
