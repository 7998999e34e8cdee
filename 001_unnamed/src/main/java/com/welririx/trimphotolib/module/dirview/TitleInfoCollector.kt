/*
 * Applies selection state from titleSelectInfoFlow to the title bar. It uses the same rule as the
 * selectInfoFlow collector, so either flow can update or reset the bar.
 */
package com.welririx.trimphotolib.module.dirview

import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.FlowCollector

class TitleInfoCollector(private val activity: PhotoDirViewActivity) : FlowCollector<SelectInfo<*>?> {

    override suspend fun emit(selectInfo: SelectInfo<*>?) {
        // Both collectors write to one title bar, so whichever flow emits last decides what it
        // shows.
        if (selectInfo != null && selectInfo.enable && selectInfo.selectedItem.isNotEmpty()) {
            activity.binding.titleBar.updateSelectInfo(selectInfo)
        } else {
            activity.binding.titleBar.resetTitleBar()
        }
    }
}
