/*
 * Takes the photo picked as the new cover and asks the view model to set it for the shown person.
 * It then leaves selection mode and clears the bottom bar.
 */
package com.welririx.trimphotolib.module.explore.activity

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 封面照片选择 Collector
 */
class CoverPhotoSelectCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<List<PhotoItem>> {
    override suspend fun emit(value: List<PhotoItem>) {
        // Only the first item counts; an empty list or a missing id yields 0.
        val id = value.firstOrNull()?.photoDetail?.id?.toInt() ?: 0
        activity.personInfo?.let { person ->
            val viewModel = activity.viewModel
            // The request is launched, so selection is reset without waiting for it to finish.
            viewModel.viewModelScope.launch {
                viewModel.setPersonCover(person.id, id)
            }
        }
        if (activity.selectMode) {
            activity.resetSelectMode()
            activity.refreshBottomOperation(arrayListOf())
        }
    }
}
