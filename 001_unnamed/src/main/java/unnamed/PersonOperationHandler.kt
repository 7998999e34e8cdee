/*
 * Turns each person menu action into a call on the detail activity, and it implements Function1 so
 * it can be passed wherever a (PersonMenuAction) -> Unit callback is expected. Removal only opens
 * a confirmation dialog, whose listener receives the activity and the person info.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

// 人物操作处理器
class PersonOperationHandler(
    val activity: PersonDetailActivity
) : Function1<PersonMenuAction, Unit> {
    override fun invoke(operation: PersonMenuAction) {
        when (operation) {
            PersonMenuAction.ModifyName -> activity.showModifyNameDialog()
            PersonMenuAction.ModifyCover -> activity.openCoverSelection()
            // HidePerson passes false and ShowPerson passes true to the same visibility update.
            PersonMenuAction.HidePerson -> activity.updatePersonVisibility(false)
            PersonMenuAction.ShowPerson -> activity.updatePersonVisibility(true)
            PersonMenuAction.RemovePerson -> {
                // Copied to a local so the null check holds, and so the listener receives the same
                // instance that was checked.
                val personInfo = activity.personInfo
                // RemovePerson does nothing while personInfo is null, and no dialog is shown.
                if (personInfo != null) {
                    val dialog = CommonDialog(activity, CommonDialog.DialogType.Normal, 17, 8)
                    dialog.setTitleText(ResUtils.getString(R.string.explore_remove_person_title))
                    dialog.setMessageText(ResUtils.getString(R.string.explore_remove_person_tip))
                    dialog.setNegativeText(ResUtils.getString(R.string.cancel))
                    dialog.setPositiveText(ResUtils.getString(R.string.explore_remove_person_confirm))
                    val listener = RemovePersonConfirmListener(activity, personInfo)
                    dialog.listener = listener
                    dialog.show()
                }
            }
        }
    }
}
