/*
 * Applies selection state from selectInfoFlow to the title bar. The bar shows selection details
 * only when info is present, enabled and has at least one selected item; otherwise it resets.
 */
package com.welririx.trimphotolib.module.dirview

import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.FlowCollector

class SelectInfoCollector(private val activity: PhotoDirViewActivity) : FlowCollector<SelectInfo<*>?> {
    override suspend fun emit(selectInfo: SelectInfo<*>?) {
        // For example, deselecting the last item leaves selectedItem empty, which resets the title
        // bar.
        if (selectInfo != null && selectInfo.enable && selectInfo.selectedItem.isNotEmpty()) {
            activity.binding.titleBar.updateSelectInfo(selectInfo)
        } else {
            activity.binding.titleBar.resetTitleBar()
        }
    }
}
