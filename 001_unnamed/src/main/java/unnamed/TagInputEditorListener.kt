/*
 * Handles editor actions for the tag input of ModifyTagDialog. On Done or Enter it reads the typed
 * name, and if it is non-empty and not already a selected tag, it clears the input. It then hides
 * the content behind a loading view and launches AddTagCoroutine in the view model scope.
 */
package unnamed

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.AddTagRequest
import kotlinx.coroutines.launch

class TagInputEditorListener(val dialog: ModifyTagDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // event is null for plain IME actions, so the safe call makes the Enter check false
        // instead of throwing.
        if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            dialog.newTagName = dialog.mBinding.etTags.text.toString()
            if (!TextUtils.isEmpty(dialog.newTagName)) {
                // Names are compared exactly and case-sensitively; a name already selected leaves
                // the dialog unchanged.
                if (dialog.selectedTags.none { it.tagName == dialog.newTagName }) {
                    dialog.clearInput()
                    dialog.mBinding.llLoading.visibility = View.VISIBLE
                    dialog.mBinding.clContent.visibility = View.GONE
                    val request = AddTagRequest(dialog.newTagName)
                    val viewModel = dialog.tagViewModel
                    if (viewModel != null) {
                        viewModel.viewModelScope.launch(block = AddTagCoroutine(viewModel, request, null))
                    }
                }
            }
        }
        // Always returns true, so every editor action is consumed, including ones other than Done
        // or Enter.
        return true
    }
}
