/*
 * A titled single-field text dialog that, once its views are set up, puts a FileNameInputFilter
 * built around itself on the edit field.
 */
package unnamed

import android.content.Context
import android.text.InputFilter
import com.welririx.trimphotolib.databinding.LayoutCommonEdittextDialogBinding

class EditTextDialog(
    context: Context,
    title: String,
    message: String? = "",
    emptyTip: String,
    val isNeedSuffix: Boolean = false
) : CommonEditTextDialog<LayoutCommonEdittextDialogBinding>(
    context, title, text = message, emptyErr = emptyTip
) {
    /**
     * Matches any one of: slash, backslash, colon, question mark, double quote, angle brackets,
     * asterisk or pipe.
     */
    val illegalCharFilter: Regex = Regex("""[/\\:?"<>*|]""")
    /**
     * Matches only when a dot, at sign or tilde is the first character.
     */
    val leadingCharFilter: Regex = Regex("""^[.@~]""")

    override fun onInitViews() {
        super.onInitViews()
        val filter = FileNameInputFilter(this)
        // setFilters replaces whatever filters the field had before.
        mBinding.editText.setFilters(arrayOf<InputFilter?>(filter))
    }
}
