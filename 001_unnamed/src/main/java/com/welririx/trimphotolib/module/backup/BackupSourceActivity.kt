/*
 * Lets the user pick which albums to back up from a three-column grid of header and album rows,
 * then saves that choice and returns it to the caller. initView sets up the list and wires the
 * adapter's callbacks. observeData feeds the view model's album flow into the adapter. Title-bar
 * buttons and item clicks change selection state that lives in the adapter. On confirm, that state
 * becomes a BackupSource, which is stored as JSON in KeyValueStore and also placed in the result
 * intent in the form the view model serializes it to.
 */
package com.welririx.trimphotolib.module.backup

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.BackupSource
import com.welririx.trimphotolib.bean.MultiItemType
import com.welririx.trimphotolib.databinding.ActivityBackupSourceBinding
import com.welririx.trimphotolib.views.TitleBar

import kotlinx.coroutines.launch

import unnamed.AlbumItemType
import unnamed.AlbumPaths
import unnamed.AlbumScrollListener
import unnamed.BackupSourceAdapter
import unnamed.BackupSourceType
import unnamed.BackupSourceViewModel
import unnamed.BaseItemAdapter
import unnamed.DensityUtils
import unnamed.JsonHelper
import unnamed.KeyValueStore
import unnamed.StoreKeys
import unnamed.TrimAlbum

class BackupSourceActivity: BaseTitleVmActivity<ActivityBackupSourceBinding, BackupSourceViewModel>() {
    private val tag : String = "BackupSourceActivity"
    /**
     * Holds all selection state, including the select-all and DCIM mode flags; the confirm handler
     * reads it back from here rather than from any field of the activity.
     */
    val adapter: BackupSourceAdapter = BackupSourceAdapter()

    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        // Only the select-all button relabels itself here; the DCIM toggle leaves the select-all
        // label unchanged even if it changes which items are selected.
        when(v.id) {
            R.id.tvOnlyDCIM -> {
                adapter.toggleOnlyDcim()
            }
            R.id.tvSelectAll -> {
                adapter.toggleSelectAll()
                refreshSelectedButton(v)
            }
            else -> {}
        }

    }

    /**
     * The view is cast to TextView without a check, so only the select-all button should be
     * passed; the label names the action the next tap would take.
     */
    fun refreshSelectedButton(v: View) {
        if (adapter.isAllSelected()) {
            (v as TextView).text = getString(R.string.unselect_all)
        } else {
            (v as TextView).text = getString(R.string.select_all)
        }
    }


    override fun observeData() {
        super.observeData()
        launch {
            // Each emission replaces the whole list, so the select-all label is recomputed because
            // the new list can change what isAllSelected returns; collection pauses whenever the
            // lifecycle drops below its started state.
            getViewModel().getAlbumItemsFlow().flowWithLifecycle(lifecycle).collect {
                adapter.setList(it)
                refreshSelectedButton(getBinding().titleBar.findViewById(R.id.tvSelectAll))

            }

        }
    }

    override fun getTitleBar(): TitleBar {
        return getBinding().titleBar
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setStatusView(getBinding().multiplyView)
        initTitleBar()
        getBinding().albumList.overScrollMode = View.OVER_SCROLL_NEVER
        getBinding().albumList.setHasFixedSize(true)
        getBinding().albumList.setItemViewCacheSize(100)
        val layoutManager = GridLayoutManager(this, 3)
        // Header and special rows span the whole grid width
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Every other row takes one span, so three album cells share each grid row.
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == AlbumItemType.Header.ordinal || adapter.getItemViewType(
                        position
                    ) == AlbumItemType.Special.ordinal
                ) layoutManager.j3() else 1
            }
        })
        getBinding().albumList.layoutManager = layoutManager
        getBinding().albumList.j(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.k0(view)
                val item = adapter.getItemOrNull(position)
                // Extra spacing above every header except the first one
                if (item?.itemType == AlbumItemType.Header && position != 0) {
                    // 30 dp is converted to pixels for the current screen density, so the gap
                    // looks the same on every device.
                    outRect.top = DensityUtils.dp2px(this@BackupSourceActivity, 30f)
                }
            }
        })
        val scrollHandler = AlbumScrollListener().apply {
            setCallback(object : AlbumScrollListener.Callback {
                override fun onProgressChanged(currentProgress: Float) {

                }

                // Only the first visible position and its top offset reach the adapter; the
                // boolean flag is ignored, and the other two callbacks do nothing.
                override fun onScrolled(firstVisibleItem: Int, firstViewTop: Int, headViewHeight: Boolean) {

                    adapter.onListScrolled(firstVisibleItem, firstViewTop)
                }

                override fun onScrollStopped() {}
            })
        }
        getBinding().albumList.m(scrollHandler)
        adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            onItemClick(baseQuickAdapter, view, position)
        }
        adapter.setOnSelectChangedListener(object : BackupSourceAdapter.OnSelectChangedListener {

            override fun onSelectChanged(selectItems: List<MultiItemType<Any>>) {
                Log.d(tag, "onSelectChanged: $selectItems")
                // With either DCIM mode on, the button stays enabled even when no items are
                // selected, so confirm can run with an empty selection.
                getBinding().confirm.isEnabled = selectItems.isNotEmpty()||adapter.isOnlyDcim()||adapter.isExceptDcim()
            }
        })
        getBinding().albumList.adapter = adapter
    }

    /**
     * Album rows toggle one item and header rows toggle their group; other row types, and a
     * position that has no item, do nothing.
     */
    private fun onItemClick(baseQuickAdapter: BaseItemAdapter, view: View, position: Int) {
        val item = adapter.getItemOrNull(position)
        if (item?.itemType == AlbumItemType.Nomal) {
            adapter.toggleItem(position)
        }else if (item?.itemType == AlbumItemType.Header) {
            item?.let {
                adapter.toggleHeader(it)
            }
        }
    }

    fun initTitleBar() {
        // Because the root is null, the attach flag has no effect and the inflated group itself is
        // returned.
        getBinding().titleBar.setTitleGroup((LayoutInflater.from(this).inflate(R.layout.layout_backup_source_title_group,null,true) as ViewGroup))
    }

    override fun initListeners() {
        super.initListeners()
        getBinding().confirm.setOnClickListener {
            // Everything selected keeps the default source; otherwise collect the selected album paths
            val data = if (adapter.isAllSelected()) {
                BackupSource()
            } else if (adapter.isOnlyDcim()) {
                // In DCIM mode, only selected albums whose path fails isExceptDcimPath are kept,
                // so selected items from the other group are dropped.
                val backupList = mutableListOf<MultiItemType<Any>>()
                adapter.getSelectedItems().forEach {
                    if (!AlbumPaths.isExceptDcimPath((it.data as TrimAlbum).path)) {
                        backupList.add(it)
                    }
                }
                BackupSource(BackupSourceType.DCIM  , backupList.map { (it.data as TrimAlbum).path })

            } else if (adapter.isExceptDcim()) {
                // In except-DCIM mode, the filter is reversed: only selected albums that pass
                // isExceptDcimPath are kept.
                val backupList = mutableListOf<MultiItemType<Any>>()
                adapter.getSelectedItems().forEach {
                    if (AlbumPaths.isExceptDcimPath((it.data as TrimAlbum).path)) {
                        backupList.add(it)
                    }
                }
                BackupSource(BackupSourceType.EXCEPT_DCIM  , backupList.map { (it.data as TrimAlbum).path })

            } else {
                val backupList = mutableListOf<MultiItemType<Any>>()
                // Only entries whose data is a TrimAlbum are kept, which lets the map below cast
                // each one safely.
                adapter.getSelectedItems().forEach {
                    if (it.data is TrimAlbum) {
                        backupList.add(it)
                    }
                }
                BackupSource(BackupSourceType.Other , backupList.map { (it.data as TrimAlbum).path })
            }
            // The choice is persisted before returning, so later reads of this store key see it
            // even if the caller ignores the result.
            KeyValueStore.getInstance().put(JsonHelper.toJson(data), StoreKeys.backupSourceKey())
            val intent = Intent()
            // The caller reads the choice under the key backup_source_update.
            intent.putExtra("backup_source_update",getViewModel().serializeSource(data))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun registerViewModel() {
        super.registerViewModel()
        // Hands this activity to the view model after the base class has registered it.
        getViewModel().attach(this)
    }

}
