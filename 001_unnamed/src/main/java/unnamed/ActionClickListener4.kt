/*
 * Handles a dialog button click in one of two ways chosen by the action code. Code 0 reads the tag
 * text from a ModifyTagDialog, clears the input, shows the loading view instead of the content and
 * sends an add-tag request through the dialog's view model. Any other code calls k() on a
 * SearchView.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.google.android.material.search.SearchView
import com.welririx.trimphotolib.bean.AddTagRequest

/**
 * 为 Dialog 的可点击按钮配置点击事件，此类通过传入的 Int 判断配置对应的点击事件
 */
class ActionClickListener4(
    private val instance: KeyEvent.Callback,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // If action 0 is paired with any callback other than a ModifyTagDialog, this cast
                // throws ClassCastException.
                val modifyTagDialog = instance as ModifyTagDialog
                // The text is stored before clearInput runs, and the request is built from
                // newTagName rather than from the field.
                modifyTagDialog.newTagName = modifyTagDialog.getMBinding().etTags.text.toString()

                modifyTagDialog.clearInput()
                modifyTagDialog.getMBinding().llLoading.visibility = View.VISIBLE
                modifyTagDialog.getMBinding().clContent.visibility = View.GONE
                val addTagRequest = AddTagRequest(
                    modifyTagDialog.newTagName
                )
                modifyTagDialog.tagViewModel?.addTag(addTagRequest)
            }
            else -> {
                (instance as SearchView).k()
            }
        }
    }
}
