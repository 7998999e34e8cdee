/*
 * Takes a similar-person result and, when it holds the shown person plus at least one other, opens
 * a merge suggestion dialog. Confirming the dialog passes the chosen ids to the view model's
 * mergePeople. The loading dialog is dismissed first on every emission, including null or empty
 * results.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.PersonResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MergePersonSuggestDialog

class PersonListCollector(
    private val activity: PersonDetailActivity,
) : FlowCollector<PersonResult?> {
    override suspend fun emit(value: PersonResult?) {
        activity.dismissLoadingDialog()
        if (value != null && !value.list.isNullOrEmpty()) {
            val similarPersonList = value.list!!.toMutableList()
            // 找到当前展示的人物
            val currentInfo = similarPersonList.firstOrNull { it.id == activity.personInfo?.id } ?: return
            // A list of one holds only the current person, so there is no one to merge with.
            if (similarPersonList.size > 1) {
                // 当前人物置于列表首位
                similarPersonList.remove(currentInfo)
                similarPersonList.add(0, currentInfo)

                MergePersonSuggestDialog(activity, R.style.inputDialog).apply {
                    personList = similarPersonList
                    onConfirm = { personIds ->
                        activity.viewModel.mergePeople(personIds)
                    }
                }.show()
            }
        }
    }
}
