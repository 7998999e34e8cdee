/*
 * Updates the title bar with the selection info while it is enabled; a null or disabled value
 * exits select mode and resets the title bar.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.SelectInfo
import kotlinx.coroutines.flow.FlowCollector

internal class SelectInfoCollector(
    val activity: PersonDetailActivity
) : FlowCollector<SelectInfo<*>?> {
    override suspend fun emit(value: SelectInfo<*>?) {
        if (value?.let {
                it.enable
            } == true) activity.binding.titleBar.updateSelectInfo(value)
        else {
            activity.exitSelectMode()
            activity.binding.titleBar.resetTitleBar()
        }
    }
}
