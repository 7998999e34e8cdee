/*
 * Applies selection info to the screen. A disabled info leaves select mode and resets the title
 * bar, an enabled one updates the title bar, and null is ignored.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.bean.SelectInfo

import kotlinx.coroutines.flow.FlowCollector

class SelectInfoCollector(private val activity: PhotoMapListActivity) : FlowCollector<SelectInfo<*>?> {
    override suspend fun emit(value: SelectInfo<*>?) {
        if (value != null && !value.enable) {
            activity.exitSelectMode()
            activity.binding.titleBar.resetTitleBar()
        } else if (value != null) {
            activity.binding.titleBar.updateSelectInfo(value)
        }
    }
}
