/*
 * Receives each album list the flow emits, casts it to album items and gives them to the
 * activity's adapter, then sets the title bar's select-all label to match the new list.
 */
package com.welririx.trimphotolib.module.backup.backup_source

import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.MultiItemType
import kotlinx.coroutines.flow.FlowCollector

class AlbumListCollector<T>(
    private val activity: BackupSourceActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val albums = value as List<MultiItemType<Any>>
        activity.adapter?.submitItems(albums)
        // 专辑刷新完成后，更新全选
        val textSelectAll = activity.binding.titleBar.findViewById<View>(R.id.tvSelectAll)!!
        activity.updateSelectAllText(textSelectAll)
    }
}
