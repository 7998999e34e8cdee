/*
 * Opens a dialog for choosing a person to add the emitted photos to, then leaves selection mode.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DispatchLambda
import unnamed.SelectPersonForAddPicsDialog

/**
 * 选择人物以添加照片的对话框 Collector
 */
class ShowPhotoPickerCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<List<PhotoItem>> {
    override suspend fun emit(value: List<PhotoItem>) {
        // Photos without an id are passed as 0, one entry per photo.
        val idList = value.map { it.photoDetail?.id?.toInt() ?: 0 }
        // The current person's id, or -1 when none is loaded, is given to the dialog.
        val dialog = SelectPersonForAddPicsDialog(activity, activity.personInfo?.id ?: -1)
        dialog.onPersonSelected = DispatchLambda(1, activity, idList)
        dialog.show()
        // Selection is reset right after the dialog is shown, not when a person is picked.
        if (activity.selectMode) {
            activity.resetSelectMode()
            activity.refreshBottomOperation(arrayListOf())
        }
    }
}
