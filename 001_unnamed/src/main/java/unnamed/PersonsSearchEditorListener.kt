/*
 * Handles editor actions from the persons search box. When the keyboard's search action or an
 * Enter key event arrives, it clears focus from the activity's search field and hides the soft
 * keyboard.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity

/** 搜索框软键盘的搜索键或回车键：释放焦点并收起键盘。 */
class PersonsSearchEditorListener(
    private val activity: PersonsActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // IME actions may arrive with a null event, hence the safe call on the key code.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            event?.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            // A missing search field still returns true, so the action is treated as consumed.
            val et = activity.binding.etSearch ?: return true
            et.clearFocus()
            val imm = et.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The field's window token selects which window's keyboard to hide; flag 0 requests no
            // special hide behaviour.
            imm.hideSoftInputFromWindow(et.windowToken, 0)
            return true
        }
        // Returning false lets every other action fall through to default handling.
        return false
    }
}
