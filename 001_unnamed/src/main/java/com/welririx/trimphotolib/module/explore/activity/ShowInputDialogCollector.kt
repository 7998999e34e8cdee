package com.welririx.trimphotolib.module.explore.activity

import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.PersonResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.PersonPhotosSyncAction
import unnamed.RemoveFromPersonDialog

class ShowInputDialogCollector(
    private val activity: PersonDetailActivity
) : FlowCollector<List<PersonResult.PersonInfo>> {
    /**
     * A new dialog is built for every emission. Its remove listener gets the emitted person list.
     */
    override suspend fun emit(value: List<PersonResult.PersonInfo>) {
        val dialog = RemoveFromPersonDialog(activity, R.style.inputDialog)
        dialog.onRemoveListener = PersonPhotosSyncAction(value, activity)
        dialog.show()
    }
}
