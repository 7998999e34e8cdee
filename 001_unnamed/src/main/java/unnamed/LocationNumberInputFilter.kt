/*
 * Accepts inserted text only if every character is a digit, minus sign, dot or comma. Otherwise it
 * shows a tip through the given layout and returns an empty string, so the insertion is dropped.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.location.views.EditLocationNearByListLayout

import java.util.regex.Pattern

class LocationNumberInputFilter: InputFilter {
    val layout: EditLocationNearByListLayout?

    constructor(layout: EditLocationNearByListLayout?) {
        this.layout = layout
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val regex = "^[-0-9.,]*$"
        val pattern = Pattern.compile(regex)
        // The whole inserted chunk is checked at once, so one bad character drops all of it. An
        // empty source, as when deleting, matches and is returned as is.
        return if (!pattern.matcher(source!!).matches()) {
            val tip = getString(R.string.edit_location_input_limit)
            showTip(layout,
                tip
            )
            ""
        } else {
            source
        }
    }
}
