/*
 * Maps each emitted picture index to a grid position through the activity's preview state and
 * toggles selection there; NO_POSITION, a missing preview state or an unmapped index leads to no
 * toggle.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentIndexCollector<T>(private val activity: SelectLocalPhotoActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val index = (value as Number).toInt()
        val displayIndex = if (index == NO_POSITION) {
            NO_POSITION
        } else {
            activity.previewState?.toDisplayIndex(index) ?: NO_POSITION
        }
        if (displayIndex != NO_POSITION) {
            activity.toggleSelectionAt(displayIndex, index)
        }
    }
}
