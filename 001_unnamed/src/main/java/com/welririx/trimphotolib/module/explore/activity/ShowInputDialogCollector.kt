package com.welririx.trimphotolib.module.explore.activity

import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PersonPhotosSyncAction
import unnamed.RemoveFromPersonDialog

class ShowInputDialogCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<List<PhotoItem>> {
    /**
     * A new dialog is built for every emission. Its remove listener gets the emitted photos.
     */
    override suspend fun emit(value: List<PhotoItem>) {
        val dialog = RemoveFromPersonDialog(activity, R.style.inputDialog)
        dialog.onRemoveListener = PersonPhotosSyncAction(value, activity)
        dialog.show()
    }
}
