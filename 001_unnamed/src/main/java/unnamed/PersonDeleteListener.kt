/*
 * Handles the face-deletion confirm dialog for one person. On confirm it launches deleteFaces with
 * that person's id in viewModelScope, so the deletion ends if the view model is cleared. Cancel
 * does nothing.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import kotlinx.coroutines.launch

/**
 * 删除人脸
 */
class PersonDeleteListener(
    private val activity: PersonDetailActivity,
    private val person: PersonResult.PersonInfo
) : CommonDialog.AlbumRemoveListener {
    override fun onConfirm() {
        activity.viewModel.run {
            val ids = arrayListOf(person.id)
            viewModelScope.launch {
                deleteFaces(ids)
            }
        }
    }

    override fun onCancel() {}

}
