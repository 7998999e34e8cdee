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
            PersonMenuAction.SetCover -> activity.openCoverSelection()
            // Hide passes false and Unhide passes true to the same visibility update.
            PersonMenuAction.Hide -> activity.updatePersonVisibility(false)
            PersonMenuAction.Unhide -> activity.updatePersonVisibility(true)
            PersonMenuAction.Remove -> {
                val personInfo = activity.personInfo
                // Remove does nothing while personInfo is null, and no dialog is shown.
                if (personInfo != null) {
                    val dialog = CommonDialog(activity, CommonDialog.DialogType.Normal, 17, 8)
                    dialog.setTitleText(ResUtils.getString(R.string.explore_remove_person_title))
                    dialog.setMessageText(ResUtils.getString(R.string.explore_remove_person_tip))
                    dialog.setNegativeText(ResUtils.getString(R.string.cancel))
                    dialog.setPositiveText(ResUtils.getString(R.string.explore_remove_person_confirm))
                    // The listener captures the personInfo read when the dialog opened, not a
                    // later value.
                    val listener = RemovePersonConfirmListener(activity, personInfo)
                    dialog.listener = listener
                    dialog.show()
                }
            }
        }
    }
}
