/*
 * One click listener for two targets, chosen by action. 0 submits the date change from a
 * ModifyPhotoDateEntryDialog; any other value clears a SearchView's p text and calls its i().
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.search.SearchView
import com.welririx.trimphotolib.bean.ModifyPicDataRequest
import kotlinx.coroutines.launch

class ViewClickAction(
    val target: KeyEvent.Callback,
    val action: Int) : View.OnClickListener
{
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val dialog = target as ModifyPhotoDateEntryDialog
                // An item without a photoDetail contributes id 0.
                val ids = dialog.photoItems.map { it.photoDetail?.id ?: 0L }
                val request = ModifyPicDataRequest(
                    ids,
                    dialog.dateTime,
                    dialog.selectedTimeZone?.offsetMinutes
                )
                // Without a view model no request is launched, but the dialog is still dismissed.
                dialog.viewModel?.let { viewModel ->
                    viewModel.viewModelScope.launch(block = ModifyPicDateTask(viewModel, request))
                }
                dialog.dismiss()
            }

            else -> {
                // A target of any other type fails with ClassCastException.
                val searchView = target as SearchView
                searchView.p.setText("")
                searchView.i()
            }
        }
    }
}
