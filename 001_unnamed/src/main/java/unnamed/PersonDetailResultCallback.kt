/*
 * Runs when the cover picker returns. It reads the chosen id from the result intent and, on the
 * view model's scope, sends the cover change to the NAS, then toasts the outcome; only a success
 * reloads the person.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity
import kotlinx.coroutines.launch

/** The person page's cover picker answered: the chosen photo (cover_id) becomes the person's cover, then the person is loaded again. */
class PersonDetailResultCallback(private val activity: PersonDetailActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // No data or no cover_id extra gives -1, and the check below turns that into no action; a
        // missing personInfo also ends here.
        val coverId = result.data?.getLongExtra("cover_id", -1L) ?: -1L
        val person = activity.personInfo ?: return
        if (coverId < 0) return
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            val response = PhotoHttpUtil.requestNetworkSuspend { SetupPersonCoverCall(viewModel, person.id, coverId.toInt())() }
            if (response.isSuccess) {
                ToastUtils.showToast(activity, activity.getString(R.string.explore_cover_success))
                viewModel.getPersonDetail(person.id)
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.explore_cover_failed))
            }
        }
    }
}
